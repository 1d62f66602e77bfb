package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.utility.sendEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.text.isBlank

/**
 * Rebuilds the conversation from its channel and id only, then publishes the connection state.
 */
private fun ConversationControllerImpl.restoreOngoingConversation(ongoingConversation: OngoingConversation) {
    updateOngoingConversation(
        OngoingConversation(
            ongoingConversation.conversationChannel,
            ongoingConversation.conversationId
        )
    )
    sendConnectionState()
}

internal suspend fun ConversationControllerImpl.restartConversation(
    scope: CoroutineScope,
    response: ApiResponse,
    isReconnecting: Boolean
) {
    // Any non-success response resets state and dismisses the chatbox.
    if (response !is ApiResponse.Success) {
        scope.logToSdk(Logger.Level.ERROR, "Error fetching ongoingConversation", null)
        resetOnError()
        scope.sendEvent(ChatboxActivity.DismissChatboxEvent())
        return
    }
    // A null payload means no ongoing conversation remains; it is handled like a failure but
    // logged at INFO.
    val resumedConversation = response.data as OngoingConversation?
    if (resumedConversation == null) {
        scope.logToSdk(Logger.Level.INFO, "Conversation was closed while user was disconnected", null)
        resetOnError()
        scope.sendEvent(ChatboxActivity.DismissChatboxEvent())
        return
    }
    if (isReconnecting) {
        // With no connection active or in progress, the conversation is applied at once; otherwise
        // restoring waits for the connection manager's restart fallback.
        if (!connectionManager.isConnected() && !connectionManager.isConnecting()) {
            updateOngoingConversation(
                OngoingConversation(
                    resumedConversation.conversationChannel,
                    resumedConversation.conversationId
                )
            )
            sendConnectionState()
        } else {
            connectionManager.setRestartConnectionFallback { restoreOngoingConversation(resumedConversation) }
        }
    } else {
        // Only the non-reconnecting path rejects a blank id; the reconnecting path applies it as
        // is.
        if (resumedConversation.conversationId.isBlank()) {
            scope.logToSdk(Logger.Level.ERROR, "Invalid conversation id", null)
            resetOnError()
            scope.sendEvent(ChatboxActivity.DismissChatboxEvent())
        } else {
            // Resuming happens before navigating to the chatbox.
            resumeConversation(3)
            goToChatbox(
                resumedConversation.conversationChannel,
                resumedConversation.conversationId
            )
        }
    }
}
