/*
 * Turns the shared flow into a flow of call-ended events by putting a CallEndedFilter in front of
 * each collector.
 */
package com.quavitro.conversation.sdk.feature.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Flow listening to EventBus events and filtering [VideoEvent.CallEnded] instances.
 */
internal class CallEndedFlow(
    private val sharedFlow: MutableSharedFlow<Any>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collecting a shared flow never completes normally, so this call suspends until the
        // collecting coroutine is cancelled.
        sharedFlow.collect(CallEndedFilter(downstream = collector))
    }
}
