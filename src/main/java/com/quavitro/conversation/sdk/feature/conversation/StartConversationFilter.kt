/*
 * Lets only start-conversation events through to the downstream collector, which is why
 * StartConversationHandler can cast its input directly.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.video.VideoEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters coming events and emits [VideoEvent.StartConversation] instances.
 */
internal class StartConversationFilter(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every other value, null included, is discarded.
        if (value is VideoEvent.StartConversation) {
            downstream.emit(value)
        }
    }
}
