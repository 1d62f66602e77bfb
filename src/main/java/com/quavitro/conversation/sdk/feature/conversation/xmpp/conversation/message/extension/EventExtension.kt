/*
 * Gives each event extension the element name "event", so subclasses differ only by namespace.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement

abstract class EventExtension : ExtensionElement {

    override fun getElementName(): String {
        return "event"
    }
}
