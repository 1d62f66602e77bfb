/*
 * Hands a received XMPP message to the conversation controller unchanged, and the cast throws
 * unless the listener is a ConversationControllerImpl.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.SdkMessage

internal suspend fun handleMessageReceived(xmppConversationController: XmppConversationController, message: SdkMessage.Xmpp) {
    (xmppConversationController.listener as ConversationControllerImpl).onXmppMessageReceived(message)
}
