/*
 * Serializes a conversation-closed event as an empty event element whose isSurveyDisabled
 * attribute carries the flag.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class ConversationClosedEventExtension(val surveyDisabled: Boolean) : EventExtension() {

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)
        // The flag is written as true or false, the same text the provider reads back with
        // toBoolean.
        xml.attribute("isSurveyDisabled", surveyDisabled)
        xml.rightAngleBracket()
        xml.closeElement(this)
        return xml
    }

    companion object {
        internal const val NAMESPACE = "http://quavitro.com/protocol/events#conversation_closed"
    }
}
