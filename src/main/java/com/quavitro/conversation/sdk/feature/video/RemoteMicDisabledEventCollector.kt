package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the event bus events, filtered down to [VideoEvent.DisableRemoteMic],
 * and hands them to [RemoteMicDisabledHandler].
 */

internal class RemoteMicDisabledEventCollector(private val activity: VideoActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collecting the shared bus never completes, so this suspends until the calling coroutine
        // is cancelled.
        EventBus
            .events
            .apply {
                    RemoteMicDisabledFlow(this)
                        .collect(RemoteMicDisabledHandler(activity))

            }
    }
}
