/*
 * Creates a ProductOfferSentEventExtension from a parsed event element, using its first
 * ProductOfferExtension child.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

class ProductOfferSentEventExtensionProvider : EmbeddedExtensionProvider<ProductOfferSentEventExtension>() {

    companion object {
        const val VERSION = 0
    }

    override fun createReturnExtension(
        elementName: String?,
        namespace: String?,
        attributes: MutableMap<String, String>?,
        content: List<ExtensionElement>?
    ): ProductOfferSentEventExtension {
        // Extra offers are ignored. When there is none, the event holds null and its toMessageKind
        // returns null.
        val productOffer = content?.filterIsInstance<ProductOfferExtension>()?.firstOrNull()
        return ProductOfferSentEventExtension(productOffer)
    }
}
