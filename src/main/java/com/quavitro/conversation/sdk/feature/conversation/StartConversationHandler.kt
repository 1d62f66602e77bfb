package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.video.VideoEvent
import com.quavitro.conversation.sdk.utility.sendEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives [VideoEvent.StartConversation]
 * Starts the video flow of the ongoing conversation when event received.
 */
internal class StartConversationHandler(private val controller: ConversationControllerImpl) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Relies on StartConversationFilter upstream; any other value here throws
        // ClassCastException.
        val videoEvent = value as VideoEvent.StartConversation

        controller.logToSdk(Logger.Level.VERBOSE, "StartConversation", null)
        val ongoingConversation = controller.ongoingConversation()
        // The event is not queued or retried, so it is lost without an ongoing conversation.
        if (ongoingConversation != null) {
            val conversationId = ongoingConversation.conversationId
            val callId = videoEvent.payload
            controller.logToSdk(Logger.Level.VERBOSE, "startVideoFlow", null)
            QuaviTroSDK.ioSdkScope {
                StartVideoFlowBlock(
                    controller = controller,
                    conversationId = conversationId,
                    callId = callId
                )()
            }
        } else {
            // No video flow starts in this branch; the lobby is told the call can't be created.
            controller.sendEvent(VideoEvent.ConversationCreationError())
        }
    }
}
