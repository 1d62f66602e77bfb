/*
 * Narrows an untyped event stream to remove-local-track events, so a typed downstream collector
 * never sees other event types.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [VideoEvent.RemoveLocalTrack] events to the wrapped collector.
 */
internal class RemoveLocalTrackFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Any> {

    override suspend fun emit(event: Any) {
        // Any other event is dropped, and nothing is emitted for it.
        if (event is VideoEvent.RemoveLocalTrack) {
            collector.emit(event as T)
        }
    }
}
