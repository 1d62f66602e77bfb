/*
 * Serializes a video card as a "video" element in the card_video namespace, holding a url child
 * and then a description child.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class CardVideoExtension(private val url: String, private val description: String) : ProtocolExtension {

    override fun getElementName(): String {
        return "video"
    }

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence? {
        val xml = XmlStringBuilder(this, enclosingNamespace)

        // The element has no attributes besides its namespace, so the start tag is closed before
        // the children are written.
        xml.rightAngleBracket()

        xml.openElement("url")
        // text() escapes the value, so a URL containing & or < keeps the XML well formed.
        xml.text(url)
        xml.closeElement("url")

        xml.openElement("description")
        xml.text(description)
        xml.closeElement("description")

        xml.closeElement(this)
        return xml
    }

    companion object {
        internal const val NAMESPACE = "http://quavitro.com/protocol/card_video"
    }
}
