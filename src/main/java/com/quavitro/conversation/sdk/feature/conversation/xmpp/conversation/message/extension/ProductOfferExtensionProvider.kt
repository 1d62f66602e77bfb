/*
 * Rebuilds a ProductOfferExtension from a parsed product-offer element. Children that have no
 * registered provider arrive as StandardExtensionElement. They are matched by element name to read
 * the text fields and the availability status attribute. The image and actions are picked out by
 * their own extension types.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

class ProductOfferExtensionProvider : EmbeddedExtensionProvider<ProductOfferExtension>() {

    companion object {
        const val VERSION = 0
    }

    override fun createReturnExtension(
        currentElement: String?,
        currentElementNamespace: String?,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): ProductOfferExtension {
        // Each field takes the first child with that name, and any later repeated children are
        // ignored.
        val nameElement = content?.filterIsInstance<StandardExtensionElement>()
            ?.firstOrNull { it.elementName == ProductOfferExtension.Elements.NAME }
        val priceElement = content?.filterIsInstance<StandardExtensionElement>()
            ?.firstOrNull { it.elementName == ProductOfferExtension.Elements.PRICE }
        val offerPriceElement = content?.filterIsInstance<StandardExtensionElement>()
            ?.firstOrNull { it.elementName == ProductOfferExtension.Elements.OFFER_PRICE }
        val availabilityElement = content?.filterIsInstance<StandardExtensionElement>()
            ?.firstOrNull { it.elementName == ProductOfferExtension.Elements.AVAILABILITY }
        val descriptionElement = content?.filterIsInstance<StandardExtensionElement>()
            ?.firstOrNull { it.elementName == ProductOfferExtension.Elements.DESCRIPTION }

        // The image and actions are found only if their own providers produced CardImageExtension
        // and ActionsExtension instances during parsing.
        val image = content?.filterIsInstance<CardImageExtension>()?.firstOrNull()
        val actions = content?.filterIsInstance<ActionsExtension>()?.firstOrNull()

        // A missing name, price or description becomes an empty string. A missing availability
        // becomes blank, which toProductOffer reads as unavailable. Only offerPrice stays null
        // when absent.
        val name = nameElement?.text ?: ""
        val price = priceElement?.text ?: ""
        val offerPrice = offerPriceElement?.text
        val availability =
            availabilityElement?.getAttributeValue(ProductOfferExtension.Attributes.STATUS) ?: ""
        val description = descriptionElement?.text ?: ""

        return ProductOfferExtension(
            name = name,
            price = price,
            offerPrice = offerPrice,
            availability = availability,
            description = description,
            image = image,
            actions = actions
        )
    }
}
