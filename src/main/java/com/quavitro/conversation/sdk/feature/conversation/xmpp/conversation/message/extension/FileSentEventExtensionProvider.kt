/*
 * Builds a FileSentEventExtension from the child extensions Smack has already parsed inside the
 * event element.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

internal class FileSentEventExtensionProvider :
    EmbeddedExtensionProvider<FileSentEventExtension>() {
    override fun createReturnExtension(
        currentElement: String?,
        currentNamespace: String?,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): FileSentEventExtension =
        FileSentEventExtension(content?.filterIsInstance<FileExtension>()?.firstOrNull())

    companion object {
        const val INITIAL_VALUE = 0
    }
}
