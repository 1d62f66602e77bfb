/*
 * Wraps a shared flow so collectors receive only VisitorConnected events; collection never
 * finishes normally because the underlying shared flow does not complete.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class VisitorConnectedFlow(private val sharedFlow: MutableSharedFlow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        sharedFlow.collect(VisitorConnectedFilterCollector(collector))
    }
}
