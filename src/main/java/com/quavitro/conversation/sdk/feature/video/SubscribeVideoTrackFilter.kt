/*
 * Forwards a value to the wrapped collector only if it is a VideoEvent.SubscribeVideoTrack, and
 * ignores all other events.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeVideoTrackFilter(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is VideoEvent.SubscribeVideoTrack) {
            collector.emit(value)
        }
    }

}
