/*
 * Action element holding a title and a URL, written to XML as title then url children under the
 * action element name; both values are public so code holding a parsed action can read them.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class LinkActionExtension(
    val title: String,
    val url: String
) : ActionExtension {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/action#link"

    override fun getElementName(): String = "action"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            rightAngleBracket()

            openElement("title")
            text(title)
            closeElement("title")
            openElement("url")
            text(url)
            closeElement("url")

            closeElement(this@LinkActionExtension)
        }
}
