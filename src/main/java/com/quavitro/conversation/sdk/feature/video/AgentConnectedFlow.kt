/*
 * Presents a shared event stream as a flow of AgentConnected events by wrapping each downstream
 * collector in AgentConnectedFilterCollector.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class AgentConnectedFlow(private val sharedFlow: MutableSharedFlow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // This suspends as long as the shared flow is collected, and a shared flow never completes
        // normally, so only cancelling the calling coroutine ends it.
        sharedFlow.collect(AgentConnectedFilterCollector(collector))
    }
}
