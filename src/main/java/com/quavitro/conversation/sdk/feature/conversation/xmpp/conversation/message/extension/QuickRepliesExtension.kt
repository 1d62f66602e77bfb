/*
 * Represents a quick-replies element: a prompt message plus an optional set of choices. It
 * serializes the message as a text child and the choices as a nested extension. It exposes the
 * choices through getExtensions and converts itself into a QuickReply message kind.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

class QuickRepliesExtension(
    private val message: String,
    private val choices: ChoicesExtension?
) : ProtocolExtension, EmbeddedPacketExtension {

    override fun getElementName(): String = ELEMENT_NAME

    override fun getNamespace(): String = NAMESPACE

    /**
     * The message child is always written, even when its text is empty. The choices are nested
     * only if present.
     */
    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            rightAngleBracket()
            openElement(Elements.MESSAGE)
            text(message)
            closeElement(Elements.MESSAGE)
            choices?.let { append(it) }
            closeElement(this@QuickRepliesExtension)
        }

    override fun getExtensions(): List<ExtensionElement> =
        choices?.let {
            mutableListOf(it)
        } ?: mutableListOf()

    fun toQuickReply(): MessageKind.QuickReply {
        // Missing choices become empty, and every converted reply is marked clickable.
        val choices = choices?.choices.orEmpty()
        return MessageKind.QuickReply(
            message = message,
            choices = choices,
            clickable = true
        )
    }

    companion object {
        /**
         * The namespace is the shared protocol base followed by /quick_replies.
         */
        const val NAMESPACE = "${ProtocolExtension.NAMESPACE}/quick_replies"
        const val ELEMENT_NAME = "quick-replies"
    }

    private object Elements {
        const val MESSAGE = "message"
    }
}
