/*
 * Serializes an escalation-accepted event as an empty event element with a type attribute and a
 * correlationId attribute.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageAttachment
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class EscalationAcceptedEventExtension(
    private val type: MessageAttachment.Escalation.EscalationType,
    val correlationId: String
) : EventExtension() {

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // The enum constant's name is written in lower case, which is the text the provider later
        // passes to EscalationType.fromString.
        xml.attribute("type", type.name.lowercase())
        xml.attribute("correlationId", correlationId)
        xml.rightAngleBracket()
        xml.closeElement(this)
        return xml
    }

    companion object {
        internal const val NAMESPACE = "http://quavitro.com/protocol/events#escalation_accepted"
    }
}
