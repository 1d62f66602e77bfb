/*
 * Builds a card-bundle event from the parsed attributes and children: the actionType attribute
 * chooses the enum, the first title child supplies the title, and card children are kept only when
 * their actions match that attribute.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

class CardBundleSentEventExtensionProvider :
    EmbeddedExtensionProvider<CardBundleSentEventExtension>() {

    override fun createReturnExtension(
        currentElement: String?,
        currentNamespace: String?,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): CardBundleSentEventExtension {
        // A missing attribute defaults to the link namespace, and any unrecognised value also maps
        // to LINK below.
        val actionTypeNamespace = attributeMap?.get("actionType") ?: "http://quavitro.com/protocol/action#link"
        val actionType = when (actionTypeNamespace) {
            "http://quavitro.com/protocol/action#select" -> MessageAttachment.ActionType.SELECT
            "http://quavitro.com/protocol/action#link" -> MessageAttachment.ActionType.LINK
            else -> MessageAttachment.ActionType.LINK
        }

        // The card filter compares against the raw attribute string, not the mapped enum, so an
        // unknown value such as "x" keeps only cards that have no actions; such cards always pass
        // because all is true on an empty list.
        return CardBundleSentEventExtension(
            content?.filterIsInstance<StandardExtensionElement>()
                ?.firstOrNull { n ->
                    n.elementName == "title"
                }?.text.orEmpty(),
            actionType,
            // Only keep cards whose actions all match the bundle's action type
            content?.filterIsInstance<CardExtension>()
                ?.filter { n ->
                    n.actions?.actions.orEmpty().all { e ->
                        e.namespace == actionTypeNamespace
                    }
                }.orEmpty().toMutableList()
        )
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
