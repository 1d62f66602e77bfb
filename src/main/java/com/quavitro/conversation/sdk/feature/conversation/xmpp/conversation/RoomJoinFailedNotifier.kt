/*
 * Hands the Throwable that RoomJoinTask caught to the listener's onXmppError, casting the listener
 * to ConversationControllerImpl.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl

internal class RoomJoinFailedNotifier(
    private val controller: XmppConversationController,
    private val error: Throwable
) {
    suspend operator fun invoke() {
        (controller.listener as ConversationControllerImpl).onXmppError(error)
    }
}
