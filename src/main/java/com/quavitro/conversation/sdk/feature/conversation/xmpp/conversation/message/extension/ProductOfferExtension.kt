/*
 * Models one product offer card and converts it into the UI's ProductOffer message kind. It
 * serializes the name, prices, availability and description as child elements, plus an optional
 * image and optional actions. ProductOfferExtensionProvider builds instances from parsed XML, and
 * the single and bundle sent-event extensions embed them as children. getExtensions exposes only
 * the image and actions, because the other fields are plain text or attribute values.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

/**
 * availability holds the raw status text. toProductOffer treats a blank value as unavailable and
 * otherwise expects the name of an AvailabilityStatus constant, in any letter case.
 */
class ProductOfferExtension(
    private val name: String,
    private val price: String,
    private val offerPrice: String?,
    private val availability: String,
    private val description: String,
    private val image: CardImageExtension?,
    private val actions: ActionsExtension?
) : ProtocolExtension, EmbeddedPacketExtension {

    override fun getElementName(): String = ELEMENT_NAME

    override fun getNamespace(): String = NAMESPACE

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        return XmlStringBuilder(this, enclosingNamespace).apply {
            // The opening tag is always closed with '>' and a matching end tag is written at the
            // end, even when every optional child is absent.
            rightAngleBracket()

            name?.let {
                openElement(Elements.NAME)
                text(it)
                closeElement(Elements.NAME)
            }
            price?.let {
                openElement(Elements.PRICE)
                text(it)
                closeElement(Elements.PRICE)
            }
            offerPrice?.let {
                openElement(Elements.OFFER_PRICE)
                text(it)
                closeElement(Elements.OFFER_PRICE)
            }
            // Availability is written as an empty element whose status attribute carries the
            // value. The other fields use text content instead.
            availability?.let {
                halfOpenElement(Elements.AVAILABILITY)
                attribute(Attributes.STATUS, it)
                closeEmptyElement()
            }
            description?.let {
                openElement(Elements.DESCRIPTION)
                text(it)
                closeElement(Elements.DESCRIPTION)
            }
            // The image and actions serialize themselves through their own toXML and are nested
            // inside this element.
            image?.let { append(it) }
            actions?.let { append(it) }

            closeElement(this@ProductOfferExtension)
        }
    }

    /**
     * listOfNotNull drops whichever of image and actions is null, so the list has zero, one or two
     * entries.
     */
    override fun getExtensions(): List<ExtensionElement> = listOfNotNull(
        image,
        actions
    )

    fun toProductOffer(): MessageKind.ProductOffer {
        // An image whose URL is null or blank is dropped entirely. A missing image description
        // becomes an empty string.
        val cardImage: MessageAttachment.CardImage? = image?.let { cardImage ->
            val cardImageURL = cardImage.url.orEmpty()
            val cardImageDescription = cardImage.description.orEmpty()
            if (cardImageURL.isNotBlank()) {
                MessageAttachment.CardImage(
                    url = cardImageURL,
                    description = cardImageDescription
                )
            } else {
                null
            }
        }

        val messageActions = mutableListOf<MessageAttachment.Action>()
        // Actions that are neither link nor select actions are skipped. The result keeps the order
        // of the ActionsExtension list.
        actions?.actions?.forEach { action ->
            when (action) {
                is LinkActionExtension -> {
                    val url = action.url
                    val title = action.title
                    val messageAction = MessageAttachment.LinkAction(
                        url = url,
                        title = title
                    )

                    messageActions.add(messageAction)
                }

                is SelectActionExtension -> {
                    val title = action.title

                    val messageAction = MessageAttachment.SelectAction(
                        title = title
                    )

                    messageActions.add(messageAction)
                }
            }
        }

        // A blank availability status means the product is unavailable
        val productOfferAvailability = MessageAttachment.ProductOffer.Availability(
            if (availability.isBlank()) {
                MessageAttachment.ProductOffer.AvailabilityStatus.UNAVAILABLE
            } else {
                // The status is uppercased so that a lowercase wire value matches an uppercase
                // enum constant name. A value that matches no constant makes valueOf throw
                // IllegalArgumentException.
                MessageAttachment.ProductOffer.AvailabilityStatus.valueOf(
                    value = availability.uppercase()
                )
            }
        )

        return MessageKind.ProductOffer(
            image = cardImage,
            name = name,
            price = price,
            offerPrice = offerPrice,
            availability = productOfferAvailability,
            description = description,
            actions = messageActions
        )
    }

    companion object {
        const val NAMESPACE = "http://quavitro.com/protocol/product_offer"
        const val ELEMENT_NAME = "product-offer"
    }

    /**
     * These child element names are shared by toXML and ProductOfferExtensionProvider, so writing
     * and parsing must change together.
     */
    internal object Elements {
        const val NAME = "name"
        const val PRICE = "price"
        const val OFFER_PRICE = "offer-price"
        const val AVAILABILITY = "availability"
        const val DESCRIPTION = "description"
    }

    internal object Attributes {
        const val STATUS = "status"
    }
}
