/*
 * Handles attachments for chatbox screens in both directions. For sending, attachFile opens the
 * content picker, and the chosen Uri becomes an UploadFile, with name and size read from the
 * content resolver, that goes to the subclass through onMessageAttached. For receiving,
 * openAttachment shows images, including files flagged as images, in the image viewer, and queues
 * other files with the DownloadManager, whose completion broadcast opens the file. At most one
 * download receiver is held at a time, and onDestroy removes it.
 */
package com.quavitro.conversation.sdk.feature.chatbox.attachment

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.ui.models.MessageAttachment

/**
 * Base screen of the chatbox for attachments: picks an image or a PDF to send, and opens received
 * ones, images in ImageAttachmentViewerActivity and files in a viewer app once downloaded.
 */
internal abstract class AttachmentActivity : AppCompatActivity() {

    private var downloadReceiver: BroadcastReceiver? = null

    /**
     * Registered as a field initializer, during construction, because the Activity Result API
     * needs registration before the activity starts; a cancelled pick yields a null uri and
     * nothing happens.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onMessageAttached(uploadFileOf(it)) }
    }

    /**
     * Opens the system picker, for a PDF when isFile is true and for an image otherwise.
     */
    fun attachFile(isFile: Boolean) {
        filePicker.launch(if (isFile) "application/pdf" else "image/*")
    }

    abstract fun onMessageAttached(uploadFile: UploadFile)

    fun openAttachment(attachment: MessageAttachment) {
        when (attachment) {
            is MessageAttachment.Image -> openImage(attachment)
            is MessageAttachment.File -> if (attachment.isImage) openImage(attachment.toImage()) else download(attachment)
            else -> logToSdk(Logger.Level.VERBOSE, "openAttachment: nothing to open", null)
        }
    }

    override fun onDestroy() {
        unregisterDownloadReceiver()
        super.onDestroy()
    }

    private fun openImage(image: MessageAttachment.Image) {
        val intent = Intent(this, ImageAttachmentViewerActivity::class.java)
        intent.putExtra(ImageAttachmentViewerActivity.getAttachmentExtra(), image)
        startActivity(intent)
    }

    /**
     * Downloads the file with the DownloadManager into the app's download folder, then opens it.
     */
    private fun download(file: MessageAttachment.File) {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(file.url))
            .setTitle(file.fileName)
            .setMimeType(file.mimeType)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, file.fileName)
        val downloadId = downloadManager.enqueue(request)
        // Dropping any earlier receiver means only the latest download is opened when it
        // completes; an earlier one still downloads but is not opened.
        unregisterDownloadReceiver()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only the broadcast carrying this download's id opens the file; -1 is the
                // fallback when the extra is absent.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId) {
                    unregisterDownloadReceiver()
                    AttachmentFileDownloader().openDownload(this@AttachmentActivity, downloadId)
                }
            }
        }
        downloadReceiver = receiver
        // Exported so the completion broadcast sent by the system's download service can be
        // delivered to this receiver.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    private fun unregisterDownloadReceiver() {
        // unregisterReceiver throws for a receiver that is not registered, so the field is cleared
        // at once to stop a later call, such as from onDestroy, from unregistering it twice.
        downloadReceiver?.let { unregisterReceiver(it) }
        downloadReceiver = null
    }

    private fun uploadFileOf(uri: Uri): UploadFile {
        // The last path segment is the fallback name; size stays 0 when the query returns no row
        // or a null SIZE.
        var fileName = uri.lastPathSegment.orEmpty()
        var size = 0L
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Indexes 0 and 1 follow the projection order: display name first, then size.
                    cursor.getString(0)?.let { fileName = it }
                    if (!cursor.isNull(1)) size = cursor.getLong(1)
                }
            }
        // A MIME type the resolver cannot report becomes an empty string.
        return UploadFile(uri, fileName, contentResolver.getType(uri).orEmpty(), size)
    }
}
