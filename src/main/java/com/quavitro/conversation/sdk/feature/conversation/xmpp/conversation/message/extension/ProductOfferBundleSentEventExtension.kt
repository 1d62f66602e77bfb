/*
 * Wraps a list of product offers in one sent-event element and turns it into a bundle message for
 * the UI. toXML writes each ProductOfferExtension as a child. getExtensions exposes the same list
 * to embedded-extension consumers, and toMessageKind maps each offer through toProductOffer.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

class ProductOfferBundleSentEventExtension(
    private val productOfferExtensions: List<ProductOfferExtension>
) : EventExtension(), EmbeddedPacketExtension {

    companion object {
        const val ELEMENT_NAME = "product_offer_bundle_sent"
    }

    override fun getNamespace(): String = "http://quavitro.com/protocol/events#$ELEMENT_NAME"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        return XmlStringBuilder(this, enclosingNamespace).apply {
            // An empty list produces a self-closing element instead of an opening and closing pair
            // with nothing inside.
            if (this@ProductOfferBundleSentEventExtension.productOfferExtensions.isEmpty()) {
                closeEmptyElement()
            } else {
                // rightAngleBracket ends the opening tag before the children are appended, and
                // closeElement then writes the matching end tag.
                rightAngleBracket()
                this@ProductOfferBundleSentEventExtension.productOfferExtensions.forEach {
                    append(it)
                }
                closeElement(this@ProductOfferBundleSentEventExtension)
            }
        }
    }

    override fun getExtensions() = productOfferExtensions

    fun toMessageKind(): MessageKind? {
        // An empty bundle maps to null rather than to a bundle with zero offers, so callers must
        // handle a missing message kind.
        if (productOfferExtensions.isNotEmpty()) {
            return MessageKind.ProductOfferBundle(productOfferExtensions.map {
                it.toProductOffer()
            })
        }

        return null
    }
}
