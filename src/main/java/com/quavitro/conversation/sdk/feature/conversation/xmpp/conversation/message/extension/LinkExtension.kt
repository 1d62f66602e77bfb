/*
 * Link element with a name and a URL, written to XML as name then url children and turned into a
 * MessageKind.LinkSent for the UI.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class LinkExtension(
    private val name: String,
    private val url: String
) : ProtocolExtension {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/link"
    override fun getElementName(): String = "link"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            rightAngleBracket()

            openElement("name")
            text(name)
            closeElement("name")
            openElement("url")
            text(url)
            closeElement("url")

            closeElement(this@LinkExtension)
        }

    /**
     * Passes name and url through unchanged; unlike FileExtension.toMessageKind, no XML entity is
     * undone here.
     */
    fun toLinkSent(): MessageKind.LinkSent = MessageKind.LinkSent(name, url)
}
