/*
 * Serializes a list of answer options as a "choices" element with one "choice" text child per
 * entry, in list order.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class ChoicesExtension (val choices: ArrayList<String>): ProtocolExtension {
    override fun getElementName(): String {
        return NAME
    }

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, enclosingNamespace)

        xml.rightAngleBracket()

        // An empty list still writes an open and a close tag with no children between them, not a
        // self-closing element.
        for (choice in choices) {
            xml.openElement("choice")
            xml.text(choice)
            xml.closeElement("choice")
        }
        xml.closeElement(this)

        return xml
    }

    companion object {
        internal const val NAME = "choices"
        /**
         * The namespace embeds NAME, so renaming the element also changes the namespace URI that
         * peers must match.
         */
        internal const val NAMESPACE = "http://quavitro.com/protocol/$NAME"
    }
}
