/*
 * Rebuilds a HungUpEventExtension from the type attribute of the incoming element, which
 * HungUpEventExtension writes as a lower-case channel name.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel

internal class HungUpEventExtensionProvider :
    ExtensionElementProvider<HungUpEventExtension>() {
    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): HungUpEventExtension = run {
        HungUpEventExtension(
            ConversationChannel.fromString(parser.getAttributeValue("type")!!)
        )
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
