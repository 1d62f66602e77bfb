package com.quavitro.conversation.sdk.feature.chatbox.attachment

import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.graphql.GraphQLApi
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.ui.models.MessageAttachment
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
     * Asks the API for the attachment's upload URLs and uploads data to the write URL. The URLs
     * are returned when the upload succeeds; without data nothing is uploaded.
     */
    suspend fun uploadConfiguration(
        graphQLApi: GraphQLApi,
        attachmentFile: MessageAttachment,
        data: ByteArray?
    ): ApiResponse<AttachmentUrls> {
        val response = graphQLApi.getAttachmentUrls(attachmentFile)
        val urls = if (response is ApiResponse.Success) response.value else null
        if (urls == null || data == null) return response
        val mimeType = when (attachmentFile) {
            is MessageAttachment.Image -> attachmentFile.mimeType
            is MessageAttachment.File -> attachmentFile.mimeType
            else -> ""
        }
        return if (upload(urls.writeUrl, mimeType, data)) {
            response
        } else {
            ApiResponse.Error(IOException("Attachment upload failed"))
        }
    }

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
