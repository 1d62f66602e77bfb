/*
 * Passes only VideoEvent.EnableRemoteCamera values on to the wrapped collector and silently drops
 * every other value, including null.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

class RemoteCameraFlowCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is VideoEvent.EnableRemoteCamera) {
            collector.emit(value)
        }
    }
}
