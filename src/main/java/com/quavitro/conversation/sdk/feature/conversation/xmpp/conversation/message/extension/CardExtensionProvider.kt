/*
 * Builds a CardExtension from the parsed children of a card element, taking the text of the first
 * title, text and style elements and the first image, video and actions children as they are.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

class CardExtensionProvider : EmbeddedExtensionProvider<CardExtension>() {
    override fun createReturnExtension(
        currentElement: String?,
        currentNamespace: String?,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): CardExtension {
        // Missing text children become empty strings rather than null, so a parsed card always
        // writes title, text and style, possibly empty, while a missing image, video or actions
        // stays null.
        return CardExtension(
            title = content?.filterIsInstance<StandardExtensionElement>()
                ?.firstOrNull {
                    it.elementName == "title"
                }?.text.orEmpty(),
            text = content?.filterIsInstance<StandardExtensionElement>()
                ?.firstOrNull {
                    it.elementName == "text"
                }?.text.orEmpty(),
            style = content?.filterIsInstance<StandardExtensionElement>()
                ?.firstOrNull {
                    it.elementName == "style"
                }?.text.orEmpty(),
            image = content?.filterIsInstance<CardImageExtension>()?.firstOrNull(),
            video = content?.filterIsInstance<CardVideoExtension>()?.firstOrNull(),
            actions = content?.filterIsInstance<ActionsExtension>()?.firstOrNull()
        )
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
