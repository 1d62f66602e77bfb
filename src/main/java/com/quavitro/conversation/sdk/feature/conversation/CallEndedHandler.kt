package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.video.VideoEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives [VideoEvent.CallEnded]
 * Ends the video conversation when event received.
 */
internal class CallEndedHandler(private val controller: ConversationControllerImpl) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast checks the type and smart-casts value for the conversationId() calls below.
        value as VideoEvent.CallEnded

        controller.logToSdk(Logger.Level.VERBOSE, "CallEnded", null)

        val ongoingConversation = controller.ongoingConversation()
        // Without an ongoing conversation both flags are false, so nothing is ended.
        val isVideoOngoingConversation =
            ongoingConversation?.let { conversation -> conversation.conversationChannel == ConversationChannel.VIDEO } ?: false
        val isChatOngoingConversation =
            ongoingConversation?.let { conversation -> conversation.conversationChannel == ConversationChannel.CHAT } ?: false

        if (isVideoOngoingConversation) {
            // A video conversation is ended with null id and endedBy, whatever the event carries.
            controller.endVideoConversation(
                conversationId = null,
                endedBy = null
            )
        } else if (isChatOngoingConversation) {
            // For a chat conversation, the call is only reported as hung up when the event carries a conversation id.
            if (!value.conversationId().isNullOrBlank()) {
                controller.endVideoConversation(
                    conversationId = value.conversationId(),
                    endedBy = "hungUp"
                )
            }
        }
    }
}
