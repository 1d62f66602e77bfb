/*
 * Parses an offer element into an OfferExtension by collecting its four text children.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class OfferExtensionProvider : ExtensionElementProvider<OfferExtension>() {
    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): OfferExtension = run {
        // All four fields start empty, so an offer lacking any child still builds, with that field
        // as an empty string.
        var image = ""
        var name = ""
        var description = ""
        var url = ""
        // Loops until the closing tag of the offer element is reached. Unknown children are
        // skipped, missing ones stay empty, and repeated ones keep their last value.
        do {
            // The first next() moves off the offer start tag; after nextText the parser rests on
            // the child's end tag, at depth initialDepth plus one, so that tag does not end the
            // loop.
            val event = parser.next()

            if (event == XmlPullParser.Event.START_ELEMENT) {
                when (parser.name) {
                    "image" -> {
                        image = parser.nextText()
                    }
                    "name" -> {
                        name = parser.nextText()
                    }
                    "description" -> {
                        description = parser.nextText()
                    }
                    "url" -> {
                        url = parser.nextText()
                    }
                }
            }

        } while (!(event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth))
        // Built only once the offer's own end tag is reached, leaving the parser positioned on
        // that tag.
        OfferExtension(image, name, description, url)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
