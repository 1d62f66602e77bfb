/*
 * Sends plain text to the conversation room as a groupchat message, with the caller's id and the
 * text as its body and no extensions. Errors from building or sending are caught, logged and
 * forwarded to the listener on the UI SDK scope rather than thrown to the caller.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

/**
 * Send the text message
 */
internal suspend fun XmppConversationController.sendText(
    scope: CoroutineScope,
    text: String,
    id: String
) {
    try {
        // The whole text is written into the VERBOSE log entry, not just its length.
        logToSdk(
            scope = scope,
            level = Logger.Level.VERBOSE,
            message = "Sending text [$text] to $roomJid"
        )

        val multiUserChat = multiUserChat
        val visitorJid = this.visitorJid
        val conversationJid = roomJid

        val xmppMessage = buildGroupchatMessage(
            messageId = id,
            from = visitorJid,
            to = conversationJid,
            body = text
        )

        multiUserChat.sendMessage(xmppMessage)
    } catch (t: Throwable) {
        logToSdk(
            scope = scope,
            level = Logger.Level.ERROR,
            message = "Error sending text message to $roomJid",
            cause = t
        )
        QuaviTroSDK.uiSdkScope {
            (listener as ConversationControllerImpl).onXmppError(t)
        }
    }
}
