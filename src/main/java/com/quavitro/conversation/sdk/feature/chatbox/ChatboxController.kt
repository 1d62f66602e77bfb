package com.quavitro.conversation.sdk.feature.chatbox

import android.content.Context

/**
 * Opens, closes and configures the chatbox, and tells the listeners when it opens or closes.
 */
interface ChatboxController {
    var listeners: List<ChatboxListener>

    fun presentChatbox(context: Context)

    fun dismissChatbox()

    fun isChatboxPresented(): Boolean

    fun setupChatbox(configuration: ChatboxConfiguration)
}
