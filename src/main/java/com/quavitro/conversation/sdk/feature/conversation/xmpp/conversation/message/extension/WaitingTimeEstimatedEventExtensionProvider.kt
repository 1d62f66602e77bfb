/*
 * Parses the waiting-time-estimated element. Both attributes are mapped to enums first, then the
 * children are scanned for the body text, and the three values build a
 * WaitingTimeEstimatedEventExtension. The attributes must be read before the loop, while the
 * parser still sits on the start tag.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.WaitingTimeEstimationType
import com.quavitro.conversation.ui.models.WaitingTimeReplyType
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class WaitingTimeEstimatedEventExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement {
        // "first_reply" in any letter case gives FIRST_REPLY; every other value, including
        // "reply", falls back to REPLY.
        val replyType = parser.getAttributeValue(ATTR_UNTIL).let { value: String ->
            if (value.equals("FIRST_REPLY", true)) WaitingTimeReplyType.FIRST_REPLY else WaitingTimeReplyType.REPLY
        }

        // "date" gives DATE and "delay" gives DELAY, in any letter case; any other text, such as
        // "not_determined", gives NOT_DETERMINED.
        val estimationType = parser.getAttributeValue(ATTR_ESTIMATION).let { value: String ->
            when {
                value.equals("DATE", true) -> WaitingTimeEstimationType.DATE
                value.equals("DELAY", true) -> WaitingTimeEstimationType.DELAY
                else -> WaitingTimeEstimationType.NOT_DETERMINED
            }
        }

        var content = ""

        // Stops at the end tag at initialDepth, which closes the event element; content stays
        // empty when no body child appears, and the last body wins if several do.
        do {
            val parserEventType = parser.next()

            when (parserEventType) {
                XmlPullParser.Event.START_ELEMENT -> {
                    when (parser.name) {
                        ELEMENT_BODY -> content = parser.nextText()
                    }
                }
                else -> {
                }
            }
        } while (parserEventType != XmlPullParser.Event.END_ELEMENT || parser.depth != initialDepth)

        return WaitingTimeEstimatedEventExtension(replyType, estimationType, content)
    }

    private companion object {
        const val defaultIndex = 0
        /**
         * These private copies must stay equal to the constants in
         * WaitingTimeEstimatedEventExtension that its toXML writes.
         */
        const val ATTR_UNTIL = "until"
        const val ATTR_ESTIMATION = "estimation"
        const val ELEMENT_BODY = "body"
    }
}
