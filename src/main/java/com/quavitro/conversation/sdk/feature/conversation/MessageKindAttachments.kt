package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind

/**
 * The media a message carries: the image or the file of an image or file message, nothing for
 * the other kinds.
 */
internal fun MessageKind.attachments(): List<MessageAttachment> = when (this) {
    is MessageKind.Image -> listOf(image)
    is MessageKind.File -> listOf(file)
    else -> emptyList()
}
