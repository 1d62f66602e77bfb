package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import org.jivesoftware.smack.packet.ExtensionElement

/**
 * An "action" element of a card or product offer. Link and select actions share the element name
 * and are told apart by their namespace (action#link or action#select).
 */
interface ActionExtension : ExtensionElement
