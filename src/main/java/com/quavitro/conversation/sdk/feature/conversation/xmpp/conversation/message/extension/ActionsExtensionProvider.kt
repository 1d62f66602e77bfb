/*
 * Turns the already parsed children of an actions element into an ActionsExtension.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider

class ActionsExtensionProvider : EmbeddedExtensionProvider<ActionsExtension>() {
    override fun createReturnExtension(
        currentElement: String?,
        currentNamespace: String?,
        attributeMap: Map<String, String>?,
        content: List<ExtensionElement>?
    ): ActionsExtension {
        // Children that are not ActionExtension are dropped, and null content gives an empty list,
        // which later serializes as a self-closed element.
        return ActionsExtension(content?.filterIsInstance<ActionExtension>()?.toMutableList() ?: ArrayList())
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
