/*
 * Presents a MutableSharedFlow of any element type as a flow of DisableMic events by collecting it
 * through a MicDisabledCollector, which filters out all other values.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class MicDisabledFlow(private val flow: MutableSharedFlow<*>) : Flow<VideoEvent.DisableMic> {
    override suspend fun collect(collector: FlowCollector<VideoEvent.DisableMic>) =
        flow.collect(MicDisabledCollector(collector))
}
