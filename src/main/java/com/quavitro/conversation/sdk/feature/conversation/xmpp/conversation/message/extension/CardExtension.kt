/*
 * One card element with optional title, text, style, image, video and actions. toXML writes
 * whichever are present in a fixed order, getExtensions exposes the image, video and actions as
 * embedded children, and toCardKind builds the UI card from title, text, image and actions.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

class CardExtension(
    private val title: String?,
    private val text: String?,
    private val style: String?,
    private val image: CardImageExtension?,
    private val video: CardVideoExtension?,
    val actions: ActionsExtension?,
) : ProtocolExtension, EmbeddedPacketExtension {
    fun toCardKind(): MessageKind.Card {
        // Style and video do not reach the model, actions other than select or link are dropped by
        // mapNotNull, and a null actions element gives an empty list.
        return MessageKind.Card(
            image = image?.let {
                // A blank URL drops the whole image, so a URL of " " yields no image even when a
                // description is set.
                if (it.url.isBlank()) {
                    null
                } else {
                    MessageAttachment.CardImage(
                        url = it.url,
                        description = it.description
                    )
                }
            },
            title = title,
            text = text,
            actions = actions?.actions?.mapNotNull { a ->
                when (a) {
                    is SelectActionExtension -> MessageAttachment.SelectAction(title = a.title)
                    is LinkActionExtension -> MessageAttachment.LinkAction(
                        url = a.url,
                        title = a.title,
                    )
                    else -> null
                }
            } ?: emptyList()
        )
    }

    override fun getElementName(): String = "card"
    override fun getNamespace(): String = "http://quavitro.com/protocol/card"

    /**
     * The list is rebuilt on each call and holds only the non-null children, in the order image,
     * video, actions.
     */
    override fun getExtensions(): List<ExtensionElement> =
        mutableListOf<ExtensionElement>().apply {
            image?.let {
                add(it)
            }
            video?.let {
                add(it)
            }
            actions?.let {
                add(it)
            }
        }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // Null fields are skipped entirely; the output order is title, text, style, then the
        // image, video and actions elements, each written by its own toXML.
        xml.rightAngleBracket()

        // Title : card|title
        if (title != null) {
            xml.openElement("title")
            xml.text(title)
            xml.closeElement("title")
        }

        // Text : card|text
        if (text != null) {
            xml.openElement("text")
            xml.text(text)
            xml.closeElement("text")
        }

        // Style : card|style
        if (style != null) {
            xml.openElement("style")
            xml.text(style)
            xml.closeElement("style")
        }

        if (image != null) {
            xml.append(image)
        }

        if (video != null) {
            xml.append(video)
        }

        if (actions != null) {
            xml.append(actions)
        }

        xml.closeElement(this)
        return xml
    }

    companion object
}
