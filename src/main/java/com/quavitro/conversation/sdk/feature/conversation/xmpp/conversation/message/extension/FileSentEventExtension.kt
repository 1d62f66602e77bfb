/*
 * Event element that may embed one FileExtension, writing it as its only child and exposing it
 * through EmbeddedPacketExtension so the embedded file can be reached from the parsed event.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

internal class FileSentEventExtension(
    private val file: FileExtension?
) : EventExtension(), EmbeddedPacketExtension {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/events#file_sent"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            // With no file the element is written self-closed with no children.
            file?.let { file ->
                rightAngleBracket()
                append(file)
                closeElement(this@FileSentEventExtension)
            } ?: closeEmptyElement()
        }

    /**
     * Returns a list holding the file, or an empty list, matching what toXML writes.
     */
    override fun getExtensions(): List<ExtensionElement> =
        file?.let { mutableListOf(it) } ?: mutableListOf()

    /**
     * Null when the event carries no file.
     */
    fun toMessageKind(): MessageKind? = file?.toMessageKind()
}
