/*
 * Rebuilds an escalation-ended event from the type, correlationId and reason attributes on its
 * start tag, without reading any child content.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class EscalationEndedEventExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement {
        val type = MessageAttachment.Escalation.EscalationType.fromString(parser.getAttributeValue("type"))
        // A missing correlationId or reason becomes an empty string, so callers always get
        // non-null values but cannot tell an absent attribute from an empty one.
        val correlationId = parser.getAttributeValue("correlationId") ?: ""
        val reason = parser.getAttributeValue("reason") ?: ""
        return EscalationEndedEventExtension(type, correlationId, reason)
    }

    companion object {
        internal const val VERSION = 0
    }
}
