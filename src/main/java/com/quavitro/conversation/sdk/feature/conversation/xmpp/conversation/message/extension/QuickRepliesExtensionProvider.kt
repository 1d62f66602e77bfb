/*
 * Builds a quick-replies extension from the already parsed children of its element. It takes the
 * first choices child and the text of the first child named "message".
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

internal class QuickRepliesExtensionProvider : EmbeddedExtensionProvider<ExtensionElement>() {

    override fun createReturnExtension(
        elementName: String?,
        namespace: String?,
        attributes: Map<String, String>?,
        content: List<ExtensionElement>?
    ): ExtensionElement {
        // Only the first ChoicesExtension counts; with null content or no such child, choices
        // stays null.
        val choices = content?.filterIsInstance<ChoicesExtension>()?.firstOrNull()
        val message = content?.firstOrNull { it is StandardExtensionElement
                && it.elementName == "message"} as? StandardExtensionElement
        // A missing message child yields empty text instead of null, so QuickRepliesExtension
        // always receives a string.
        val text = message?.text ?: ""
        return QuickRepliesExtension(text, choices)
    }

    private companion object {
        const val defaultIndex = 0
    }
}
