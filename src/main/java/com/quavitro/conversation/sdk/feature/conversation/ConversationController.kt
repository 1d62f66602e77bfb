package com.quavitro.conversation.sdk.feature.conversation

/**
 * Public access to the visitor's conversation: its listeners and the ongoing conversation.
 */
interface ConversationController {
    /**
     * Listeners are called on the main thread.
     */
    val listeners: MutableList<ConversationListener>

    /**
     * Null while no conversation is ongoing.
     */
    fun ongoingConversation(): OngoingConversation?

    /**
     * Reloads the conversation shown by the chatbox: history, GDPR question or automatic message.
     */
    suspend fun suspendRetrieveConversation()

    /**
     * Loads the page of history before the oldest message shown.
     */
    suspend fun suspendRetrieveMessages()
}
