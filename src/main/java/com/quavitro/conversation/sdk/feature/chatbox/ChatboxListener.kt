package com.quavitro.conversation.sdk.feature.chatbox

/**
 * Told when the chatbox screen opens and when it closes.
 */
interface ChatboxListener {
    fun onChatboxOpened()

    fun onChatboxClosed()
}
