/*
 * Parses a picked-up event element back into a PickedUpEventExtension. It reads the type attribute
 * and passes it to ConversationChannel.fromString.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

class PickedUpEventExtensionProvider : ExtensionElementProvider<PickedUpEventExtension>() {

    companion object {
        const val VERSION = 0
    }

    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): PickedUpEventExtension {
        // The type attribute is required. If it is absent, the !! operator throws
        // NullPointerException and parsing of this element fails.
        val channel = parser.getAttributeValue("type")!!.let { ConversationChannel.fromString(it) }

        return PickedUpEventExtension(
            channel
        )
    }
}
