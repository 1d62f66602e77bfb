/*
 * Decides what to do with the server's reply about an ongoing conversation. A failed request or a
 * null conversation ends in clear() and a DismissChatboxEvent, and so does a blank id when not
 * reconnecting. While reconnecting, the conversation is either applied at once or deferred to the
 * connection controller's restart fallback. Otherwise history is reset and the conversation is
 * started again with its channel and id.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.utility.sendEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.text.isBlank

/**
 * Copies only the channel and id into a new OngoingConversation, then refreshes each view's input
 * state from the GDPR and satisfaction flags.
 */
private fun ConversationControllerImpl.restoreOngoingConversation(ongoingConversation: OngoingConversation) {
    this.ongoingConversation =
        OngoingConversation(
            ongoingConversation.conversationChannel,
            ongoingConversation.conversationId
        )
    notifyFragment { it.updateInputState(isGdprSatisfied, satisfactionController.isAcceptingInput) }
}

internal suspend fun ConversationControllerImpl.restartConversation(
    scope: CoroutineScope,
    response: ApiResponse<*>,
    isReconnecting: Boolean
) {
    if (response !is ApiResponse.Success) {
        scope.logToSdk(Logger.Level.ERROR, "Error fetching ongoingConversation", null)
        clear()
        scope.sendEvent(ChatboxActivity.DismissChatboxEvent())
        return
    }
    // A success may carry null, which is treated as a conversation closed during the
    // disconnection; a non-null value of another type makes this cast throw.
    val resumedConversation = response.value as OngoingConversation?
    if (resumedConversation == null) {
        scope.logToSdk(Logger.Level.INFO, "Conversation was closed while user was disconnected", null)
        clear()
        scope.sendEvent(ChatboxActivity.DismissChatboxEvent())
        return
    }
    if (isReconnecting) {
        // With no connection active or in progress, the conversation is applied at once; otherwise
        // restoring waits for the connection controller's restart fallback, which runs when the
        // connection is next authenticated, before a new conversation could be created.
        if (!xmppConnectionController.isAuthenticated && !xmppConnectionController.isJobActive) {
            ongoingConversation =
                OngoingConversation(
                    resumedConversation.conversationChannel,
                    resumedConversation.conversationId
                )
            notifyFragment { it.updateInputState(isGdprSatisfied, satisfactionController.isAcceptingInput) }
        } else {
            // The lambda captures resumedConversation, so the deferred restore uses this reply's
            // channel and id.
            xmppConnectionController.setRestartConnectionFallback { restoreOngoingConversation(resumedConversation) }
        }
    } else {
        // The blank-id check runs only on this path; the reconnecting branch applies the id as
        // received.
        if (resumedConversation.conversationId.isBlank()) {
            scope.logToSdk(Logger.Level.ERROR, "Invalid conversation id", null)
            clear()
            scope.sendEvent(ChatboxActivity.DismissChatboxEvent())
        } else {
            // Resuming happens before the conversation is started again.
            resetConversationFromHistory()
            startConversation(
                resumedConversation.conversationChannel,
                resumedConversation.conversationId
            )
        }
    }
}
