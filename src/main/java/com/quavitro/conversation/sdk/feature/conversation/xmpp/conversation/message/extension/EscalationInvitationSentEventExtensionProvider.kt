/*
 * Rebuilds an escalation-invitation-sent event from the type and correlationId attributes on its
 * start tag.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class EscalationInvitationSentEventExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement {
        val type = MessageAttachment.Escalation.EscalationType.fromString(parser.getAttributeValue("type"))
        // A missing correlationId becomes an empty string, which is then the key later used to
        // build the InvitationEnabled message.
        val correlationId = parser.getAttributeValue("correlationId") ?: ""
        return EscalationInvitationSentEventExtension(type, correlationId)
    }

    companion object {
        internal const val VERSION = 0
    }
}
