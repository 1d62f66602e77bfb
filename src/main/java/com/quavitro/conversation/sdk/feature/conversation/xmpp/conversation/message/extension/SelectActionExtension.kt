/*
 * Serialises a select action as an "action" element in the select-action namespace, holding one
 * "title" child with the given text.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class SelectActionExtension(val title: String) : ActionExtension {

    companion object {
        const val NAMESPACE = "http://quavitro.com/protocol/action#select"
        const val ELEMENT = "action"
    }

    override fun getElementName(): String = ELEMENT

    override fun getNamespace(): String = NAMESPACE

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // The start tag is closed before the title child is written, so the output has the form
        // <action …><title>text</title></action>.
        xml.rightAngleBracket()

        xml.openElement("title")
        xml.text(title)
        xml.closeElement("title")

        xml.closeElement(this)
        return xml
    }
}
