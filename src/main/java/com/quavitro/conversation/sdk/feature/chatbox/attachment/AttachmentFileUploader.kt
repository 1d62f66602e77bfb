package com.quavitro.conversation.sdk.feature.chatbox.attachment

import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads attachment bytes to the write URL the API hands out for them.
 */
internal class AttachmentFileUploader {

    /**
     * The visitor's token, sent as a bearer token with each upload once file upload is granted.
     */
    var authToken: String? = null

    private val client = OkHttpClient()

    /**
     * PUTs data to uri, a pre-signed write URL, with the MIME type as Content-Type. True when the
     * server answers with a 2xx status.
     */
    suspend fun upload(uri: String, mimeType: String, data: ByteArray): Boolean = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(uri)
            .put(data.toRequestBody(mimeType.toMediaTypeOrNull()))
            .apply { authToken?.let { header("Authorization", "Bearer $it") } }
            .build()
        try {
            client.newCall(request).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            logToSdk(Logger.Level.ERROR, "Attachment upload failed", e)
            false
        }
    }
}
