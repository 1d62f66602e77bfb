/*
 * Parses a link element into a LinkExtension by collecting its name and url children.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class LinkExtensionProvider : ExtensionElementProvider<LinkExtension>() {
    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): LinkExtension = run {
        var name = ""
        var url = ""
        // Ends only on the end tag at initialDepth, so the end tags of name and url, one level
        // deeper, do not stop it; other children are passed over, and a missing one leaves an
        // empty string.
        do {
            val event = parser.next()

            if (event == XmlPullParser.Event.START_ELEMENT) {
                when (parser.name) {
                    "name" -> {
                        name = parser.nextText()
                    }
                    "url" -> {
                        url = parser.nextText()
                    }
                }
            }
        } while (event != XmlPullParser.Event.END_ELEMENT || parser.depth != initialDepth)

        LinkExtension(name, url)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
