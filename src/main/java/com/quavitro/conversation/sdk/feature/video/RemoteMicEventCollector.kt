package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the event bus events, filtered down to [VideoEvent.EnableRemoteMic],
 * and hands them to [RemoteMicEnabledHandler].
 */

internal class RemoteMicEventCollector(private val activity: VideoActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collecting a shared flow never completes, so this suspends until the calling coroutine
        // is cancelled.
        EventBus
            .events
            .apply {
                    RemoteMicFlow(this)
                        .collect(RemoteMicEnabledHandler(activity))

            }
    }
}
