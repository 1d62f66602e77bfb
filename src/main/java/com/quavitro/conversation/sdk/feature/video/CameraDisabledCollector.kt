/*
 * Forwards only VideoEvent.DisableCamera values from an untyped event stream to the downstream
 * collector and drops every other value, null included.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class CameraDisabledCollector(private val downstream: FlowCollector<VideoEvent.DisableCamera>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is VideoEvent.DisableCamera) {
            downstream.emit(value)
        }
    }
}
