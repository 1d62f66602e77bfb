/*
 * Event element that may embed one OfferExtension, writing it as its only child and exposing it
 * through EmbeddedPacketExtension so the embedded offer can be reached from the parsed event.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

internal class OfferSentEventExtension(
    private val offer: OfferExtension?
) : EventExtension(), EmbeddedPacketExtension {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/events#offer_sent"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            // Without an offer the element is self-closed; with one, the offer is appended as its
            // only child.
            offer?.let { offer ->
                rightAngleBracket()
                append(offer)
                closeElement(this@OfferSentEventExtension)
            } ?: closeEmptyElement()
        }

    /**
     * Returns a list holding the offer, or an empty list, matching what toXML writes.
     */
    override fun getExtensions(): List<ExtensionElement> =
        offer?.let { mutableListOf(it) } ?: mutableListOf()

    /**
     * Null when no offer is embedded.
     */
    fun toCard(): MessageKind.Card? = offer?.toCard()
}
