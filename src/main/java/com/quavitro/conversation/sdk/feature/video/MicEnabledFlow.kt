/*
 * Presents a MutableSharedFlow of any element type as a flow of EnableMic events by collecting it
 * through a MicEnabledCollector, which filters out all other values.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class MicEnabledFlow(private val flow: MutableSharedFlow<*>) : Flow<VideoEvent.EnableMic> {
    override suspend fun collect(collector: FlowCollector<VideoEvent.EnableMic>) =
        flow.collect(MicEnabledCollector(collector))
}
