/*
 * Parses the waiting-time-exceeded element into WaitingTimeExceededEventExtension. The until
 * attribute is read on the start tag, then the children are scanned for the body text.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.WaitingTimeReplyType
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class WaitingTimeExceededEventExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement {
        // Compared ignoring case: "first_reply" gives FIRST_REPLY, and any other value gives
        // REPLY.
        val replyType = parser.getAttributeValue(ATTR_UNTIL).let { value: String ->
            if (value.equals("FIRST_REPLY", true)) WaitingTimeReplyType.FIRST_REPLY else WaitingTimeReplyType.REPLY
        }

        var content = ""

        // Loops until the end tag at initialDepth closes the event element; a missing body leaves
        // content empty, and with several body children the last one wins.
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

        return WaitingTimeExceededEventExtension(replyType, content)
    }

    private companion object {
        const val defaultIndex = 0
        /**
         * Must match the names that WaitingTimeExceededEventExtension writes in toXML.
         */
        const val ATTR_UNTIL = "until"
        const val ELEMENT_BODY = "body"
    }
}
