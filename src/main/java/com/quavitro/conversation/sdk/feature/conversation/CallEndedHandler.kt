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
        // This cast checks the type and smart-casts value for the correlationId reads below.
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
            controller.notifyHungUp(
                correlationId = null,
                reason = null
            )
        } else if (isChatOngoingConversation) {
            // For a chat conversation, the call is only reported as hung up when the event carries a correlation id.
            if (!value.correlationId.isNullOrBlank()) {
                controller.notifyHungUp(
                    correlationId = value.correlationId,
                    reason = "hungUp"
                )
            }
        }
    }
}
