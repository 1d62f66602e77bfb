package com.quavitro.conversation.sdk

import com.quavitro.conversation.ui.models.MessageState
import org.junit.Test

/** S9: the first text sent from the chatbox starts the conversation over XMPP. */
class ConversationTest : XmppTest() {
    @Test
    fun theFirstTextStartsTheConversationAndTurnsReceivedWhenTheRoomReflectsIt() {
        val operator = open().start("Hello")
        val sent = QuaviTroSDK.conversationControllerImpl.conversation.getMessages().single { it.messageKind.toString().contains("Hello") }
        until("the operator reads it") { "Hello" in operator.texts() }
        until("the room's echo") { sent.state == MessageState.RECEIVED }
    }
}
