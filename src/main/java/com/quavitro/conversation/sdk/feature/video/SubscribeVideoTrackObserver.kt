/*
 * Routes SubscribeVideoTrack events from the shared EventBus stream into
 * SubscribeVideoTrackHandler, and suspends the caller until that coroutine is cancelled or
 * something throws.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus
import kotlinx.coroutines.CoroutineScope

internal class SubscribeVideoTrackObserver(private val activity: VideoActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        SubscribeVideoTrackFlow(EventBus.events)
            .collect(SubscribeVideoTrackHandler(activity))
    }
}
