/*
 * Pull-parses a card image element, taking the text of its url and description children wherever
 * they occur and skipping any other child.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

class CardImageExtensionProvider : ExtensionElementProvider<CardImageExtension>() {
    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?,
    ): CardImageExtension {
        // A missing child leaves an empty string, and an empty or blank url later makes
        // CardExtension.toCardKind drop the image.
        var url = ""
        var description = ""

        do {
            // nextText leaves the parser on the child's end tag, which is one level deeper than
            // initialDepth, so the loop keeps going; a repeated child name overwrites the earlier
            // value.
            val eventType = parser.next()

            when (eventType) {
                XmlPullParser.Event.START_ELEMENT -> {
                    when (parser.name) {
                        "url" -> url = parser.nextText()
                        "description" -> description = parser.nextText()
                    }
                }
                else -> continue
            }
        } while (eventType != XmlPullParser.Event.END_ELEMENT || parser.depth != initialDepth)

        // Reached only after the END_ELEMENT at initialDepth, the image element's own closing tag.
        return CardImageExtension(url = url, description = description)
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
