/*
 * Event element that may embed one LinkExtension, writing it as its only child and exposing it
 * through EmbeddedPacketExtension so the embedded link can be reached from the parsed event.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

internal class LinkSentEventExtension(
    private val link: LinkExtension?
) : EventExtension(), EmbeddedPacketExtension {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/events#link_sent"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            // A null link produces a self-closed element with no children.
            link?.let { link ->
                rightAngleBracket()
                append(link)
                closeElement(this@LinkSentEventExtension)
            } ?: closeEmptyElement()
        }

    /**
     * Returns a list holding the link, or an empty list, matching what toXML writes.
     */
    override fun getExtensions(): List<ExtensionElement> =
        link?.let { mutableListOf(it) } ?: mutableListOf()

    /**
     * Null when the event carries no link.
     */
    fun toLinkSent(): MessageKind.LinkSent? = link?.toLinkSent()
}
