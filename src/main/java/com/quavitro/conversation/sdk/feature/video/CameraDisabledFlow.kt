/*
 * Presents a MutableSharedFlow of any element type as a flow of DisableCamera events by collecting
 * it through a CameraDisabledCollector, which filters out all other values.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CameraDisabledFlow(private val flow: MutableSharedFlow<*>) : Flow<VideoEvent.DisableCamera> {
    override suspend fun collect(collector: FlowCollector<VideoEvent.DisableCamera>) =
        flow.collect(CameraDisabledCollector(collector))
}
