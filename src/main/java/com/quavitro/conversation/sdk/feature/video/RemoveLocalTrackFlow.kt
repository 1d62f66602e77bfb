/*
 * Gives a typed view of the shared event flow, where each collect subscribes anew and filters
 * through RemoveLocalTrackFilter.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class RemoveLocalTrackFlow(
    private val sharedFlow: MutableSharedFlow<Any>
) : Flow<VideoEvent.RemoveLocalTrack> {
    override suspend fun collect(collector: FlowCollector<VideoEvent.RemoveLocalTrack>) {
        // A shared flow never completes, so this suspends until the collecting coroutine is
        // cancelled.
        sharedFlow.collect(RemoveLocalTrackFilter(collector))
    }
}
