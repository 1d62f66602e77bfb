/*
 * Event element for an automatically sent message, holding a participant jid and a body. toXML
 * nests the jid inside sent-as/participant and writes the body as text, while toSystemKind maps
 * the event to a system message for the UI.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class AutomaticMessageEventExtension(
    private val participantJid: String,
    private val body: String,
) : EventExtension() {

    fun toSystemKind(): MessageKind.System {
        // Only the body reaches the UI model; the participant jid is used solely when writing XML.
        return MessageKind.System(body)
    }

    override fun getNamespace(): String = "http://quavitro.com/protocol/events#automatic_message_sent"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        xml.rightAngleBracket()
        xml.openElement("sent-as")
        xml.halfOpenElement("participant")
        xml.xmlnsAttribute("http://quavitro.com/protocol/participant")
        // optAttribute omits only null values, so an empty jid is still written as an empty
        // attribute.
        xml.optAttribute("jid", participantJid)
        xml.closeEmptyElement()
        xml.closeElement("sent-as")
        xml.openElement("body")
        xml.text(body)
        xml.closeElement("body")
        xml.closeElement(this)
        return xml
    }

    companion object
}
