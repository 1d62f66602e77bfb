/*
 * Turns a parsed quick-replies-sent element into QuickRepliesSentEventExtension, keeping only its
 * first QuickRepliesExtension child.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

internal class QuickRepliesSentEventExtensionProvider : EmbeddedExtensionProvider<ExtensionElement>() {

    override fun createReturnExtension(
        elementName: String?,
        namespace: String?,
        attributes: Map<String, String>?,
        content: List<ExtensionElement>?
    ): ExtensionElement {
        // Other children are dropped; with null content or no matching child, the event carries
        // null quick replies.
        val quickReplies = content?.filterIsInstance<QuickRepliesExtension>()?.firstOrNull()
        return QuickRepliesSentEventExtension(quickReplies)
    }

    private companion object {
        const val defaultIndex = 0
    }
}
