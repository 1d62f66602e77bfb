/*
 * Wraps at most one product offer in a sent-event element. It serializes the offer as the only
 * child, exposes it through getExtensions and converts it to a ProductOffer message kind for the
 * UI.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

class ProductOfferSentEventExtension(
    private val productOffer: ProductOfferExtension?
) : EventExtension(), EmbeddedPacketExtension {

    companion object {
        const val ELEMENT_NAME = "product_offer_sent"
    }

    override fun getNamespace(): String = "http://quavitro.com/protocol/events#$ELEMENT_NAME"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        return XmlStringBuilder(this, enclosingNamespace).apply {
            // With no offer the element is self-closing. Otherwise the offer is nested between an
            // opening tag and a closing tag.
            productOffer?.let {
                rightAngleBracket()
                append(it)
                closeElement(this@ProductOfferSentEventExtension)
            } ?: run {
                closeEmptyElement()
            }
        }
    }

    override fun getExtensions(): List<ExtensionElement> =
        productOffer?.let {
            mutableListOf(it)
        } ?: mutableListOf()

    /**
     * Returns null when no offer was parsed.
     */
    fun toMessageKind(): MessageKind? = productOffer?.toProductOffer()
}
