/*
 * Pull-parses an automatic-message event element, taking the jid attribute from a participant
 * element and the text from a body element at any depth, then builds the extension.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

class AutomaticMessageEventExtensionProvider : ExtensionElementProvider<AutomaticMessageEventExtension>() {

    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): AutomaticMessageEventExtension {
        // Both values start empty, so a missing participant, a missing jid attribute or a missing
        // body gives an empty string rather than a parse failure.
        var participantJid = ""
        var body = ""
        do {
            val eventType = parser.next()
            // Non-start events loop straight back to the depth check; if a child name repeats, the
            // last occurrence wins.
            when (eventType) {
                XmlPullParser.Event.START_ELEMENT -> {
                    when (parser.name) {
                        "participant" -> participantJid = parser.getAttributeValue("jid") ?: ""
                        "body" -> body = parser.nextText()
                    }
                }
                else -> continue
            }
        } while (eventType != XmlPullParser.Event.END_ELEMENT || parser.depth != initialDepth)
        // The loop stops only at the END_ELEMENT at initialDepth, the event's own closing tag, so
        // nested closing tags keep it reading.
        return AutomaticMessageEventExtension(participantJid, body)
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
