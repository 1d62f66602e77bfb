/*
 * Event element reporting a hang-up, tagged with the conversation channel as an attribute and
 * written with no children.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class HungUpEventExtension(
    private val channel: ConversationChannel
) : EventExtension() {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/events#hung_up"

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            // The type value is the enum constant's name passed through Kotlin's locale-invariant
            // lowercase, so it does not vary with the device locale.
            optAttribute("type", channel.name.lowercase())
            closeEmptyElement()
        }
}
