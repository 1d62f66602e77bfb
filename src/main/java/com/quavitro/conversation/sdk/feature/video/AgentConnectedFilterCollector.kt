/*
 * Forwards only VideoEvent.AgentConnected values to the wrapped collector and silently drops every
 * other value, null included.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

class AgentConnectedFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as? VideoEvent.AgentConnected
            ?: return
        collector.emit(event)
    }
}
