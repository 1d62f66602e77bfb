/*
 * Sends one groupchat message from the visitor JID to the room JID that carries only the caller's
 * extensions, through the controller's multi-user chat. A verbose log entry is written before the
 * send. Any Throwable raised while building or sending is logged as an error and reported to the
 * listener, so the function returns normally on failure.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope
import org.jivesoftware.smack.packet.ExtensionElement

/** Send an empty Xmpp message with appended extensions. */
internal suspend fun XmppConversationController.sendEmptyMessageWithExtensions(
    scope: CoroutineScope,
    extensions: List<ExtensionElement>
) {
    try {
        logToSdk(
            scope = scope,
            level = Logger.Level.VERBOSE,
            message = "Sending empty message with extensions to $roomJid"
        )

        val multiUserChat = multiUserChat
        val visitorJid = this.visitorJid
        val conversationJid = roomJid

        // Message id and body keep their default values
        val xmppMessage = buildGroupchatMessage(
            from = visitorJid,
            to = conversationJid,
            extensions = extensions
        )

        multiUserChat.sendMessage(xmppMessage)
    } catch (t: Throwable) {
        // The catch block assumes the listener is a ConversationControllerImpl; any other listener
        // type makes the cast below throw inside the UI scope instead of receiving onXmppError.
        logToSdk(
            scope = scope,
            level = Logger.Level.ERROR,
            message = "Error sending text message to $roomJid",
            cause = t
        )
        // The listener is called through QuaviTroSDK.uiSdkScope rather than directly on the calling
        // coroutine.
        QuaviTroSDK.uiSdkScope {
            (listener as ConversationControllerImpl).onXmppError(t)
        }
    }
}
