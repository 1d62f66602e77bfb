/*
 * Forwards only VideoEvent.DisableMic values from an untyped event stream to the downstream
 * collector and drops every other value, null included.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class MicDisabledCollector(private val downstream: FlowCollector<VideoEvent.DisableMic>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is VideoEvent.DisableMic) {
            downstream.emit(value)
        }
    }
}
