package com.quavitro.conversation.sdk.feature.conversation

import android.net.Uri

/**
 * Callbacks of the conversation, called on the main thread.
 */
interface ConversationListener {
    /**
     * A conversation started, changed channel or ended (null).
     */
    fun onOngoingConversationUpdated(conversation: OngoingConversation?)

    /**
     * The text of a new message, or "Rich content message" for cards, files and the like.
     */
    fun onNewMessageReceived(content: String)

    /**
     * The satisfaction survey of a closed conversation reached its end.
     */
    fun onClosed()

    /**
     * A link was tapped in the chatbox. Returning true consumes it; otherwise it is opened.
     */
    fun handleClickedUrl(uri: Uri): Boolean
}

/**
 * A listener that does nothing, to override only the callbacks needed.
 */
open class NoOpConversationListener : ConversationListener {
    override fun onOngoingConversationUpdated(conversation: OngoingConversation?) {}
    override fun onNewMessageReceived(content: String) {}
    override fun onClosed() {}
    override fun handleClickedUrl(uri: Uri): Boolean = false
}
