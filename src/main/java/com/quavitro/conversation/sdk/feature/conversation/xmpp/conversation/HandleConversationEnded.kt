/*
 * Passes a conversation-ended signal from the XMPP controller to the conversation controller's
 * onVisitorBlocked handler.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl

internal suspend fun handleConversationEnded(xmppConversationController: XmppConversationController) {
    (xmppConversationController.listener as ConversationControllerImpl).onVisitorBlocked()
}
