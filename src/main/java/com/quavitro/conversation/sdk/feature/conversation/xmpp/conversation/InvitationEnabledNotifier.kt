/*
 * Passes the invitation-enabled value from an escalation invitation event to the listener's
 * onXmppMessageReceived, casting the listener to ConversationControllerImpl.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationInvitationSentEventExtension

import org.jivesoftware.smack.packet.Message

internal class InvitationEnabledNotifier(
    private val controller: XmppConversationController,
    private val message: Message
) {
    suspend operator fun invoke() {
        (controller.listener as ConversationControllerImpl).onXmppMessageReceived(
            message.extensions.filterIsInstance<EscalationInvitationSentEventExtension>().first().getInvitationEnabled()
        )
    }
}
