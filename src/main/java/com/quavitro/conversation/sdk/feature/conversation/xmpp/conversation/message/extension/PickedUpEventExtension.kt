/*
 * Serializes a picked-up event as an empty element in its own events namespace. The conversation
 * channel is written as a lowercase type attribute.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class PickedUpEventExtension(
    private val channel: ConversationChannel
) : EventExtension() {

    companion object {
        const val ELEMENT_NAME = "picked_up"

    }

    /**
     * The namespace ends in "#picked_up", so each event kind has its own namespace under the
     * shared events prefix.
     */
    override fun getNamespace(): String = "http://quavitro.com/protocol/events#$ELEMENT_NAME"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        return XmlStringBuilder(this, enclosingNamespace).apply {
            // The enum constant's name is lowercased before it is written.
            // PickedUpEventExtensionProvider reads this same type attribute back.
            optAttribute(
                "type", channel.name.lowercase()
            )
            closeEmptyElement()
        }
    }
}
