/*
 * Event element for a sent bundle of cards, holding a title, an action type and the card list.
 * toXML writes the action type as a namespace-valued attribute followed by the title and each
 * card, the cards also serve as embedded children for parsing, and toMessageKind builds the UI
 * card-bundle model.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

class CardBundleSentEventExtension(
    private val title: String,
    private val actionType: MessageAttachment.ActionType,
    private val cardExtensions: MutableList<CardExtension>,
) : EventExtension(), EmbeddedPacketExtension {
    fun toMessageKind(): MessageKind? {
        // An empty card list yields null instead of an empty bundle, so callers must cope with
        // having no message kind.
        return if (cardExtensions.isEmpty()) {
            null
        } else {
            MessageKind.CardBundle(
                title,
                cardExtensions.map { n ->
                    n.toCardKind()
                },
                actionType
            )
        }
    }

    override fun getExtensions(): List<ExtensionElement> = cardExtensions

    override fun getNamespace(): String = "http://quavitro.com/protocol/events#card_bundle_sent"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // The when is exhaustive over both action types, so a new enum value must get a string
        // here and a matching branch in the provider's reverse mapping.
        val type = when (actionType) {
            MessageAttachment.ActionType.SELECT -> "http://quavitro.com/protocol/action#select"
            MessageAttachment.ActionType.LINK -> "http://quavitro.com/protocol/action#link"
        }

        // The attribute has to be added before rightAngleBracket closes the start tag.
        xml.attribute("actionType", type)
        xml.rightAngleBracket()

        // Title
        xml.openElement("title")
        xml.text(title)
        xml.closeElement("title")

        // Cards
        for (card in cardExtensions) {
            xml.append(card)
        }

        xml.closeElement(this)
        return xml
    }

    companion object
}
