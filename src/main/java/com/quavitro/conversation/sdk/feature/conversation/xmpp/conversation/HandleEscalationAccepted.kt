/*
 * Forwards an accepted escalation to the conversation controller as an escalation start, passing
 * the event's correlation id through unchanged.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationAcceptedEventExtension

/**
 * The cast throws ClassCastException when the listener is any other type.
 */
internal suspend fun handleEscalationAccepted(xmppConversationController: XmppConversationController, escalationAcceptedEvent: EscalationAcceptedEventExtension) {
    (xmppConversationController.listener as ConversationControllerImpl).onEscalationStarted(correlationId = escalationAcceptedEvent.correlationId)
}
