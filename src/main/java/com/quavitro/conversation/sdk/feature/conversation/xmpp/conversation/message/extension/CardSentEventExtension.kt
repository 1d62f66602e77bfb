/*
 * Wraps an optional card element inside an "event" element in the card_sent namespace, so it can
 * travel as an XMPP message extension. toXML writes the card as the event's only child, and
 * getExtensions and getMessageKind expose that same card to code reading a received event.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

internal class CardSentEventExtension(private val card: CardExtension?) : EventExtension(), EmbeddedPacketExtension {

    fun getMessageKind(): MessageKind? {
        return card?.toCardKind()
    }

    override fun getExtensions(): MutableList<ExtensionElement> {
        return card?.let { mutableListOf<ExtensionElement>(it) } ?: mutableListOf()
    }

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)

        // With no card, the let block is skipped and the elvis branch writes a self-closing event
        // element with no body.
        card?.let { card ->
            xml.rightAngleBracket()
            xml.append(card)
            xml.closeElement(this)
        } ?: xml.closeEmptyElement()

        return xml
    }

    companion object {
        internal const val NAMESPACE = "http://quavitro.com/protocol/events#card_sent"
    }
}
