/*
 * Parses an incoming file extension element into a FileExtension by walking its children with
 * Smack's pull parser until the element's own closing tag.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class FileExtensionProvider : ExtensionElementProvider<FileExtension>() {
    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): FileExtension = run {
        var filename = ""
        var mimeType = ""
        var url = ""

        // Each nextText leaves the parser on a child's end tag, one level deeper than
        // initialDepth, so only the outer closing tag ends the loop; unknown children are passed
        // over, missing ones stay empty, and a repeated child keeps its last text.
        do {
            val event = parser.next()

            if (event == XmlPullParser.Event.START_ELEMENT) {
                when (parser.name) {
                    "filename" -> {
                        filename = parser.nextText()
                    }
                    "mime-type" -> {
                        mimeType = parser.nextText()
                    }
                    "url" -> {
                        url = parser.nextText()
                    }
                }

            }
        } while (event != XmlPullParser.Event.END_ELEMENT || parser.depth != initialDepth)

        FileExtension(filename, mimeType, url)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
