/*
 * Creates a ProductOfferBundleSentEventExtension from a parsed bundle element by collecting its
 * ProductOfferExtension children.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

class ProductOfferBundleSentEventExtensionProvider :
    EmbeddedExtensionProvider<ProductOfferBundleSentEventExtension>() {

    companion object {
        const val VERSION = 0
    }

    override fun createReturnExtension(
        currentElement: String?,
        currentElementNamespace: String?,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): ProductOfferBundleSentEventExtension {
        // Every ProductOfferExtension child is kept in document order and other children are
        // dropped. Null content gives an empty list, which later serializes as an empty element
        // and maps to no message kind.
        val productOfferExtensions =
            content?.filterIsInstance<ProductOfferExtension>()?.toMutableList() ?: mutableListOf()

        return ProductOfferBundleSentEventExtension(productOfferExtensions)
    }
}
