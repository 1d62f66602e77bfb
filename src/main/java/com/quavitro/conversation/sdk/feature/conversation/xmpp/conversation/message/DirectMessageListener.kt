/*
 * Watches incoming stanzas and notifies the conversation controller when a message body exactly
 * equals the routing marker text; any other body is ignored.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message

import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.XmppConversationController
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

internal class DirectMessageListener(private val listener: XmppConversationController) :
    StanzaListener {

    override fun processStanza(stanza: Stanza) {
        // The cast requires that only message stanzas reach this listener, since any other stanza
        // type throws here.
        val message = stanza as Message
        if (message.body == "!routing_operator_not_found") {
            listener.onRoutingOperatorNotFound()
        }
    }

    interface DirectMessageReceivedListener {
    }
}
