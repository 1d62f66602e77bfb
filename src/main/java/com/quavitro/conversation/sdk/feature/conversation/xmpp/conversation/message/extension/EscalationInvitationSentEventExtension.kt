/*
 * Serializes an escalation-invitation-sent event as an empty event element with type and
 * correlationId attributes. A received event can also be turned into a local InvitationEnabled
 * message for the same correlationId.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.sdk.feature.conversation.LocalMessageProvider
import com.quavitro.conversation.sdk.feature.conversation.SdkMessage
import com.quavitro.conversation.ui.models.MessageAttachment
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class EscalationInvitationSentEventExtension(
        private val type: MessageAttachment.Escalation.EscalationType,
        val correlationId: String
) : EventExtension() {

    /**
     * Builds the message through LocalMessageProvider, keyed by correlationId. A null result is
     * raised as an IllegalStateException, so this must only be called once createInvitationEnabled
     * can return a value.
     */
    fun getInvitationEnabled(): SdkMessage.Operator.Escalation.InvitationEnabled {
        return LocalMessageProvider.createInvitationEnabled(correlationId)
            ?: throw IllegalStateException("LocalMessageProvider is not initialized")
    }

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // The type is written in lower case so the provider's fromString call can map it back to
        // the enum.
        xml.attribute("type", type.name.lowercase())
        xml.attribute("correlationId", correlationId)
        xml.rightAngleBracket()
        xml.closeElement(this)
        return xml
    }

    companion object {
        internal const val NAMESPACE = "http://quavitro.com/protocol/events#escalation_invitation_sent"
    }
}
