package com.quavitro.conversation.sdk.feature.conversation.xmpp.connection

/**
 * Event-bus signal that the device's network availability changed; it carries no details.
 */
internal class NetworkConnectionStateUpdateEvent
