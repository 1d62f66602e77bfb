/*
 * Represents the visitor-blocked event, which carries no data beyond its namespace.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class VisitorBlockedEventExtension : EventExtension() {

    companion object {
        const val NAMESPACE = "http://quavitro.com/protocol/events#visitor_blocked"
    }

    override fun getNamespace(): String = NAMESPACE

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val builder = XmlStringBuilder(this, enclosingNamespace)
        // Writes only a self-closing tag, because the event has no attributes or children.
        builder.closeEmptyElement()
        return builder
    }
}
