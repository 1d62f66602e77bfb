/*
 * Marker interface for the protocol's extension elements. It holds the base namespace that
 * QuickRepliesExtension builds its own namespace on.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement

interface ProtocolExtension : ExtensionElement {

    companion object {
        const val NAMESPACE = "http://quavitro.com/protocol"
    }
}
