/*
 * Parses an action element into a LinkActionExtension by reading its title and url children.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class LinkActionExtensionProvider : ExtensionElementProvider<LinkActionExtension>() {
    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): LinkActionExtension = run {
        var title = ""
        var url = ""
        // Stops only on the end tag at initialDepth, the action element's own close, since child
        // end tags sit one level deeper. Absent children leave empty strings, and a repeated child
        // keeps its last text.
        do {
            val event = parser.next()

            if (event == XmlPullParser.Event.START_ELEMENT) {
                when (parser.name) {
                    "title" -> {
                        title = parser.nextText()
                    }
                    "url" -> {
                        url = parser.nextText()
                    }
                }
            }
        } while (event != XmlPullParser.Event.END_ELEMENT || parser.depth != initialDepth)

        LinkActionExtension(title, url)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
