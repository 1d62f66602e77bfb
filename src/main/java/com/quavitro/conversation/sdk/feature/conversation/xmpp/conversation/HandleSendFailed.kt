/*
 * Reports a failed send to the conversation controller as an XMPP error, passing the original
 * throwable.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl

internal suspend fun handleSendFailed(xmppConversationController: XmppConversationController, e: Throwable) {
    (xmppConversationController.listener as ConversationControllerImpl).onXmppError(e)
}
