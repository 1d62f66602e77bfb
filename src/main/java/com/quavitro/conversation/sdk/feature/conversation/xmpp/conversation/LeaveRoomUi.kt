/*
 * Tells the conversation controller that this controller's room was left, naming the room by the
 * controller's roomJid.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl

internal suspend fun leaveRoomUi(xmppConversationController: XmppConversationController) {
    (xmppConversationController.listener as ConversationControllerImpl).onXmppRoomLeft(xmppConversationController.roomJid)
}
