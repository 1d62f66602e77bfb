/*
 * Card image element holding a URL and a description, both always written as child elements even
 * when empty; CardExtension reads both fields when building the UI image.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class CardImageExtension(
    val url: String,
    val description: String,
) : ProtocolExtension {
    override fun getElementName(): String = "image"
    override fun getNamespace(): String = "http://quavitro.com/protocol/card_image"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // The element has no attributes, so the start tag closes at once and the url and
        // description children follow.
        xml.rightAngleBracket()

        // URL : card_image|url
        xml.openElement("url")
        xml.text(url)
        xml.closeElement("url")

        // Description : card_image|description
        xml.openElement("description")
        xml.text(description)
        xml.closeElement("description")

        xml.closeElement(this)
        return xml
    }

    companion object
}
