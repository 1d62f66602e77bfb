/*
 * Passes only escalation-declined events to the wrapped collector, keeps their order and drops
 * everything else.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.video.VideoEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters coming events and emits [VideoEvent.EscalationDeclined] instances.
 */
internal class EscalationDeclinedFilter(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value fails this check and is dropped as well.
        if (value is VideoEvent.EscalationDeclined) {
            downstream.emit(value)
        }
    }
}
