/*
 * Sends a file reference to the conversation room as a groupchat message whose only extension is a
 * FileSentEventExtension wrapping the given FileExtension. The caller's id becomes the message id,
 * and the body keeps its default. Failures are not rethrown: they are logged at ERROR and passed
 * to the listener's onXmppError on the UI SDK scope.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileSentEventExtension
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

/**
 * Send the file message
 */
internal suspend fun XmppConversationController.sendFile(
    scope: CoroutineScope,
    fileExtension: FileExtension,
    id: String
) {
    try {
        logToSdk(
            scope = scope,
            level = Logger.Level.VERBOSE,
            message = "Sending file [${fileExtension.url}] to $roomJid"
        )

        val multiUserChat = multiUserChat
        val visitorJid = this.visitorJid
        val conversationJid = roomJid

        // Only the wrapper extension is attached, not fileExtension on its own; the file's url
        // otherwise appears only in the verbose log above.
        val xmppMessage = buildGroupchatMessage(
            messageId = id,
            from = visitorJid,
            to = conversationJid,
            extensions = listOf(FileSentEventExtension(fileExtension))
        )

        multiUserChat.sendMessage(xmppMessage)
    } catch (t: Throwable) {
        logToSdk(
            scope = scope,
            level = Logger.Level.ERROR,
            message = "Error sending file message to $roomJid",
            cause = t
        )
        // The error callback runs through QuaviTroSDK.uiSdkScope, not on the calling coroutine.
        QuaviTroSDK.uiSdkScope {
            (listener as ConversationControllerImpl).onXmppError(t)
        }
    }
}
