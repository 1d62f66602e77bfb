/*
 * Wraps a shared flow so that its collectors receive only VideoEvent.EnableRemoteMic values, each
 * filtered through RemoteMicFlowCollector.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class RemoteMicFlow(private val flow: MutableSharedFlow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(RemoteMicFlowCollector(collector))
}
