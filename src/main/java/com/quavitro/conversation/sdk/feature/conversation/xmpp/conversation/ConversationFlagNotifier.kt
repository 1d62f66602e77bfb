/*
 * Reports the conversation-closed flag to the controller's listener; the cast throws
 * ClassCastException if that listener is not a ConversationControllerImpl.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl

internal class ConversationFlagNotifier(
    private val controller: XmppConversationController,
    private val flag: Boolean
) {
    suspend operator fun invoke() {
        (controller.listener as ConversationControllerImpl).onXmppConversationClosed(flag)
    }
}
