/*
 * Uploads one message attachment, then sends the message. It asks the GraphQL API for a write and
 * read URL pair, uploads the bytes to the write URL, points the message at the read URL and sends
 * it over XMPP. If the URL request or the upload fails, the message and its bytes are reported as
 * unsent instead.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind

internal class AttachmentUploadStarter(
    private val controller: ConversationControllerImpl,
    private val attachment: MessageAttachment,
    private val data: ByteArray,
    private val newMessage: SdkMessage,
) {
    suspend fun start() {
        val response = controller.graphQLApi.getAttachmentUrls(attachment)
        QuaviTroSDK.uiSdkScope {
            // A failed URL request ends here, before any upload is tried.
            if (response !is ApiResponse.Success) {
                controller.uploadAttachmentFailed(SdkMessage.Visitor.UnsentAttachment(newMessage, data))
                return@uiSdkScope
            }

            val success = controller.attachmentFileUploader.upload(
                uri = response.value.writeUrl,
                mimeType = when (attachment) {
                    is MessageAttachment.Image -> attachment.mimeType
                    is MessageAttachment.File -> attachment.mimeType
                    else -> ""
                },
                data = data
            )

            if (success) {
                val downloadUrl = response.value.readUrl
                // Only image and file kinds are rebuilt, keeping the file name and mime type but
                // taking the read URL. Other kinds stay as they are.
                newMessage.messageKind = when (val messageKind = newMessage.messageKind) {
                    is MessageKind.Image -> MessageKind.Image(
                        MessageAttachment.Image(messageKind.image.fileName, messageKind.image.mimeType, downloadUrl)
                    )

                    is MessageKind.File -> MessageKind.File(
                        MessageAttachment.File(messageKind.file.fileName, messageKind.file.mimeType, downloadUrl)
                    )

                    else -> messageKind
                }
                // Sending comes only after the URL swap, so the sent message carries the read URL.
                controller.sendXmppMessage(newMessage)
            } else {
                controller.uploadAttachmentFailed(SdkMessage.Visitor.UnsentAttachment(newMessage, data))
            }
        }
    }
}
