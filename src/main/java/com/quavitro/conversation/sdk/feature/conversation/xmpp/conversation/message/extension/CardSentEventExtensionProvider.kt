/*
 * Rebuilds a card_sent event from an embedded element whose children the parser has already
 * collected. Only a CardExtension child is kept.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

internal class CardSentEventExtensionProvider  :
    EmbeddedExtensionProvider<ExtensionElement>() {

    override fun createReturnExtension(
            currentElement: String,
            currentNamespace: String,
            attributeMap: Map<String, String>?,
            content: List<ExtensionElement>?
    ): ExtensionElement? {
        // The first card wins and other children are dropped; null content or no card child gives
        // null, so the event is built without a card instead of failing.
        val card = content
                ?.filterIsInstance<CardExtension>()
                ?.firstOrNull()

        return CardSentEventExtension(card)
    }

    companion object {
        internal const val VERSION = 0
    }
}
