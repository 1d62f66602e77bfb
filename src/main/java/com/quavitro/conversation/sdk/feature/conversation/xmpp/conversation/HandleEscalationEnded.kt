/*
 * Turns an escalation-ended event into a VideoEvent.CallEnded that carries the event's reason and
 * correlation id, after writing a verbose log line.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationEndedEventExtension
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.video.VideoEvent
import com.quavitro.conversation.sdk.utility.sendEvent

internal suspend fun handleEscalationEnded(xmppConversationController: XmppConversationController, escalationEndedEvent: EscalationEndedEventExtension) {
    // The cast throws ClassCastException unless the listener is a ConversationControllerImpl, and
    // that same object both receives the log line and sends the event.
    val conversationController = xmppConversationController.listener as ConversationControllerImpl
    val correlationId = escalationEndedEvent.correlationId
    conversationController.logToSdk(Logger.Level.VERBOSE, "onEscalationEnded", throwable = null)
    conversationController.sendEvent(VideoEvent.CallEnded(escalationEndedEvent.reason, correlationId))
}
