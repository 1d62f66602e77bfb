/*
 * After a reconnection, rebuilds the conversation from history, with saved state marked as absent.
 */
package com.quavitro.conversation.sdk.feature.conversation

internal suspend fun ConversationControllerImpl.handleReconnectionSucceeded() {
    resetConversationFromHistory(conversationHadSavedState = false)
}
