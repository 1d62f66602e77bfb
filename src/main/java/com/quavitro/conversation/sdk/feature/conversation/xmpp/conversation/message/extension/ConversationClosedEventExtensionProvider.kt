/*
 * Reads a conversation-closed event from its start tag alone, taking only the isSurveyDisabled
 * attribute.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class ConversationClosedEventExtensionProvider :
        ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement {
        // toBoolean on a nullable string gives false for a missing attribute and for any value
        // other than a case-insensitive "true", so the survey counts as enabled unless the
        // attribute says otherwise.
        val isSurveyDisabled = parser.getAttributeValue("isSurveyDisabled").toBoolean()
        return ConversationClosedEventExtension(isSurveyDisabled)
    }

    companion object {
        internal const val VERSION = 0
    }
}
