/*
 * Passes only VideoEvent.DisableRemoteMic values on to the wrapped collector and silently drops
 * every other value, including null.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

class RemoteMicDisabledFlowCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is VideoEvent.DisableRemoteMic) {
            collector.emit(value)
        }
    }
}
