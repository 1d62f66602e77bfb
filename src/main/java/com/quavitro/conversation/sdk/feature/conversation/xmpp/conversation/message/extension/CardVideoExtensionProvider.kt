/*
 * Parses a video element back into a CardVideoExtension. It walks the parser's events until the
 * element's own end tag and keeps the text of the url and description children.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class CardVideoExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement {
        // A missing child leaves its value as an empty string, so the result is always built; a
        // repeated child overwrites the earlier value.
        var video = ""
        var description = ""
        while (true) {
            if (parser.next() == XmlPullParser.Event.START_ELEMENT) {
                when (parser.name) {
                    "url" -> video = parser.nextText()
                    "description" -> description = parser.nextText()
                }
            }

            // Only the end tag at the starting depth stops the loop; nextText leaves the parser on
            // the url or description end tag, which sits one level deeper and does not match.
            if (parser.eventType == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                break
            }
        }

        return CardVideoExtension(video, description)
    }

    companion object {
        internal const val VERSION = 0
    }
}
