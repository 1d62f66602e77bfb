package com.quavitro.conversation.sdk.feature.chatbox.attachment

import android.net.Uri

/**
 * A file the visitor picked to send: where to read it, its name, MIME type and size in bytes.
 */
internal data class UploadFile(
    val uri: Uri,
    val fileName: String,
    val mimeType: String,
    val size: Long
)
