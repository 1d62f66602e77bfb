package com.quavitro.conversation.sdk.feature.conversation

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The messages of the chatbox in display order, oldest first. Written from the UI and IO scopes and
 * read by the chatbox while it draws, hence the copy-on-write list.
 */
internal class Conversation {

    private val messageList = CopyOnWriteArrayList<SdkMessage>()

    fun getMessages(): List<SdkMessage> = messageList.toList()

    fun getLastMessage(): SdkMessage? = messageList.lastOrNull()

    fun add(message: SdkMessage) {
        messageList.add(message)
    }

    /**
     * Older messages go before the ones already shown.
     */
    fun addPastMessages(pastMessages: List<SdkMessage>) {
        messageList.addAll(0, pastMessages)
    }

    fun reset(newMessages: List<SdkMessage>) {
        messageList.clear()
        messageList.addAll(newMessages)
    }

    fun clear() {
        messageList.clear()
    }

    fun findById(id: String): SdkMessage? = messageList.firstOrNull { it.id == id }

    fun hasMessageOfClass(messageClass: Class<out SdkMessage>): Boolean =
        messageList.any { messageClass.isInstance(it) }

    fun removeTypingIndicators() {
        messageList.removeAll { it is SdkMessage.Operator.TypingIndicator }
    }

    fun removeAllFromProactiveBot() {
        messageList.removeAll { it.sender is MessageSender.ProactiveBot }
    }
}
