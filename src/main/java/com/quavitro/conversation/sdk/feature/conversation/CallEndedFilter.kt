/*
 * Wraps a downstream collector so that only call-ended events reach it, in the order they arrive.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.video.VideoEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters coming events and emits [VideoEvent.CallEnded] instances.
 */
internal class CallEndedFilter(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // All other values are dropped silently, and null never passes this check.
        if (value is VideoEvent.CallEnded) {
            downstream.emit(value)
        }
    }
}
