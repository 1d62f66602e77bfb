/*
 * Parses the visitor-blocked event by creating a new VisitorBlockedEventExtension.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class VisitorBlockedEventExtensionProvider : ExtensionElementProvider<ExtensionElement>() {

    /**
     * Reads no attributes or children and does not advance the parser, so any content inside the
     * element is ignored.
     */
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ExtensionElement = VisitorBlockedEventExtension()

    private companion object {
        const val defaultIndex = 0
    }
}
