/*
 * Rebuilds a file-bundle event from a parsed embedded element, keeping every FileExtension child
 * in document order and dropping any other child.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

internal class FileBundleSentEventExtensionProvider : EmbeddedExtensionProvider<ExtensionElement>() {

    override fun createReturnExtension(
        currentElement: String,
        currentNamespace: String,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): ExtensionElement? {
        // Null content gives an empty list, which yields an event with no files and a null message
        // kind.
        val fileExtensions = content
            ?.filterIsInstance<FileExtension>()
            ?.toMutableList() ?: mutableListOf()

        return FileBundleSentEventExtension(fileExtensions)
    }

    companion object {
        internal const val VERSION = 0
    }
}
