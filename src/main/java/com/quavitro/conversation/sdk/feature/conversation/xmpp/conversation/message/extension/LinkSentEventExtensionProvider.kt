/*
 * Builds a LinkSentEventExtension from the child extensions Smack has already parsed inside the
 * event element.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

internal class LinkSentEventExtensionProvider :
    EmbeddedExtensionProvider<LinkSentEventExtension>() {
    override fun createReturnExtension(
        currentElement: String?,
        currentNamespace: String?,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): LinkSentEventExtension = run {
        // Only the first child parsed as a LinkExtension is kept; with none, or null content, the
        // event has no link.
        LinkSentEventExtension(content?.filterIsInstance<LinkExtension>()?.firstOrNull())
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
