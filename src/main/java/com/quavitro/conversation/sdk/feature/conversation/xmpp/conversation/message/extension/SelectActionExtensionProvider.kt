/*
 * Reads an action element back into SelectActionExtension by scanning its children for a "title"
 * element and keeping its text.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class SelectActionExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement {
        // Stays empty when no title is found, for example with <action/>.
        var title = ""

        // Runs until the end tag at initialDepth, which is the action element's own close;
        // nextText consumes the title's end tag, so that tag never stops the loop.
        do {
            val eventType = parser.next()

            if (eventType == XmlPullParser.Event.START_ELEMENT) {
                when {
                    // Matches a title at any nesting depth; if several appear, the last one read
                    // wins.
                    parser.name == "title" -> title = parser.nextText()
                }
            }
        } while(eventType != XmlPullParser.Event.END_ELEMENT || parser.depth != initialDepth)

        return SelectActionExtension(title)
    }

    private companion object {
        const val defaultIndex = 0
    }
}
