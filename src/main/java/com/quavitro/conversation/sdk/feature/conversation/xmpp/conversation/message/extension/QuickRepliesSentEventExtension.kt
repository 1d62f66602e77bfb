/*
 * Wraps an optional quick-replies extension as an event in its own namespace, used both when
 * writing XML and after parsing. getExtensions and toXML expose the same single optional child,
 * and toMessageKind hands the conversion to QuickRepliesExtension.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

internal class QuickRepliesSentEventExtension(
    private val quickReplies: QuickRepliesExtension?
) : EventExtension(), EmbeddedPacketExtension {

    companion object {
        const val NAMESPACE = "http://quavitro.com/protocol/events#quick_replies_sent"
    }

    /**
     * Null when no quick replies were carried, so callers must handle an event with no message
     * kind.
     */
    fun toMessageKind(): MessageKind? = quickReplies?.toQuickReply()

    override fun getNamespace(): String = NAMESPACE

    /**
     * Returns either an empty list or a one-element list holding the quick replies.
     */
    override fun getExtensions(): List<ExtensionElement> {
        val list = mutableListOf<ExtensionElement>()
        quickReplies?.let {
            list.add(it)
        }
        return list
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        // With quick replies, the child's XML is written between the start and end tags; without
        // them, the element is closed as an empty tag.
        val xml = XmlStringBuilder(this, enclosingNamespace)
        quickReplies?.let {
            xml.rightAngleBracket()
            xml.append(it)
            xml.closeElement(this)
        } ?: xml.closeEmptyElement()
        return xml
    }
}
