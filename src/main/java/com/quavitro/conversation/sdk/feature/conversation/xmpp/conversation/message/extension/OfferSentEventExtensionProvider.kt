/*
 * Builds an OfferSentEventExtension from an event element that has already been parsed. It keeps
 * only the event's OfferExtension child.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

internal class OfferSentEventExtensionProvider : EmbeddedExtensionProvider<OfferSentEventExtension>() {

    companion object {
        const val VERSION = 0
    }

    override fun createReturnExtension(
        elementName: String?,
        namespace: String?,
        attributes: MutableMap<String, String>?,
        content: List<ExtensionElement>?
    ): OfferSentEventExtension {
        // Only the first OfferExtension child is kept and other children are ignored. If the
        // content is null or holds no offer, the extension holds null.
        val mediaAttachment = content?.filterIsInstance<OfferExtension>()?.firstOrNull()
        return OfferSentEventExtension(mediaAttachment)
    }
}
