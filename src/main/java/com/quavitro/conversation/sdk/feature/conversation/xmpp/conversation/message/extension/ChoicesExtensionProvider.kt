/*
 * Reads a choices element back into a ChoicesExtension. It collects the text of each choice child
 * in document order until the parser reaches the element's own closing tag.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class ChoicesExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ChoicesExtension {
        val choicesList: ArrayList<String> = arrayListOf()

        while (true) {
            //Choice test
            if (parser.next() == XmlPullParser.Event.START_ELEMENT) {
                // Children with other names are skipped, not rejected; for
                // <choice>A</choice><choice>B</choice> the list becomes [A, B], and duplicates are
                // kept.
                if (parser.name == "choice") {
                    choicesList.add(parser.nextText())
                }
            }
            // nextText leaves the parser on a choice end tag one level below initialDepth, so only
            // the closing choices tag ends the loop.
            if (parser.eventType == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                break
            }
        }

        val choicesExtension =
            ChoicesExtension(choicesList)
        return choicesExtension
    }

    companion object {
        internal const val VERSION = 0
    }
}
