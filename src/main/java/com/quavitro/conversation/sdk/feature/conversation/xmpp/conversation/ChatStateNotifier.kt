/*
 * Passes the chat state of an incoming message to the controller's listener, which is cast to
 * ConversationControllerImpl.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension

internal class ChatStateNotifier(
    private val controller: XmppConversationController,
    private val message: Message
) {
    suspend operator fun invoke() {
        (controller.listener as ConversationControllerImpl).onXmppChatStateUpdated(
            message.extensions.filterIsInstance<ChatStateExtension>()
                .first().chatState
        )
    }
}
