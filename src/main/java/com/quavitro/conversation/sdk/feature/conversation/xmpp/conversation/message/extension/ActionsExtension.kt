/*
 * Groups action elements under one actions element and nests each action's own XML inside it when
 * serialized; the same list serves as the embedded children that Smack's extension handling sees.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

class ActionsExtension(actionExtensions: List<ActionExtension>) : ProtocolExtension, EmbeddedPacketExtension {
    val actions: List<ActionExtension> = actionExtensions

    override fun getElementName(): String = "actions"
    override fun getNamespace(): String = "http://quavitro.com/protocol/actions"

    /**
     * Returns the actions list itself, so each action is reported as a direct child element.
     */
    override fun getExtensions(): List<ExtensionElement> = actions

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // With no actions the element is self-closed, so an empty list still produces a valid
        // element rather than an open and close pair with nothing between.
        if (actions.isEmpty()) {
            xml.closeEmptyElement()
        } else {
            xml.rightAngleBracket()
            for (action in actions) {
                xml.append(action)
            }
            xml.closeElement(this)
        }
        return xml
    }

    companion object
}
