/*
 * Offer element with image, name, description and url children, written to XML in that order and
 * turned into a MessageKind.Card for the UI.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class OfferExtension(
    private val image: String,
    private val name: String,
    private val description: String,
    private val url: String
) : ProtocolExtension {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/offer"
    override fun getElementName(): String = "offer"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            rightAngleBracket()

            openElement("image")
            text(image)
            closeElement("image")
            openElement("name")
            text(name)
            closeElement("name")
            openElement("description")
            text(description)
            closeElement("description")
            openElement("url")
            text(url)
            closeElement("url")

            closeElement(this@OfferExtension)
        }

    /**
     * Maps the fields onto the card: image becomes the card image URL, name serves as both the
     * title and the image description, description becomes the card text, and url becomes the
     * single link action. For example, an offer named "Sale" yields a card titled "Sale" whose
     * image is also described as "Sale".
     */
    fun toCard(): MessageKind.Card =
        MessageKind.Card(
            image = MessageAttachment.CardImage(url = image, description = name),
            title = name,
            text = description,
            actions = listOf(MessageAttachment.LinkAction(url = url))
        )
}
