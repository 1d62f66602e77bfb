/*
 * Serializes an escalation-ended event as an empty event element carrying type, correlationId and
 * reason attributes.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class EscalationEndedEventExtension(
        private val type: MessageAttachment.Escalation.EscalationType,
        val correlationId: String,
        val reason: String
) : EventExtension() {

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // type is written in lower case, matching the text the provider hands to
        // EscalationType.fromString when reading it back.
        xml.attribute("type", type.name.lowercase())
        xml.attribute("correlationId", correlationId)
        // attribute() escapes the value, so a free-text reason containing quotes or ampersands
        // stays valid XML.
        xml.attribute("reason", reason)
        xml.rightAngleBracket()
        xml.closeElement(this)
        return xml
    }

    companion object {
        internal const val NAMESPACE = "http://quavitro.com/protocol/events#escalation_ended"
    }
}
