/*
 * Puts a SubscribeVideoTrackFilter in front of each collector of the shared event stream; because
 * shared flows never complete, collect ends only through cancellation or an exception.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SubscribeVideoTrackFlow(
    private val flow: MutableSharedFlow<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        return flow.collect(SubscribeVideoTrackFilter(collector))
    }
}
