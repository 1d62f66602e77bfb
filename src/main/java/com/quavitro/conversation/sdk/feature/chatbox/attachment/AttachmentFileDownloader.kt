/*
 * Opens a finished system download in an external viewer app. openDownload looks the download up
 * by id in DownloadManager. Only when the download has succeeded and has a local URI does it pass
 * that URI and its media type to openInViewer. openInViewer turns file URIs into FileProvider
 * content URIs and starts an ACTION_VIEW intent that grants read permission. Unknown, pending or
 * failed downloads open nothing.
 */
package com.quavitro.conversation.sdk.feature.chatbox.attachment

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import java.io.File

internal class AttachmentFileDownloader {

  fun openDownload(context: Context, id: Long) {
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val query = DownloadManager.Query().apply { setFilterById(id) }
    val cursor = downloadManager.query(query)
    try {
      // An id with no matching row gives an empty cursor, so the method returns without doing
      // anything.
      if (cursor.moveToFirst()) {
        val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
        val localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
        val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE))
        if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
          val uri = Uri.parse(localUri)
          openInViewer(context, uri, mimeType!!)
        }
      }
    } finally {
      // Closing in finally releases the cursor even when a column lookup throws.
      cursor.close()
    }
  }

  private fun openInViewer(context: Context, uri: Uri?, mimeType: String) {
    uri?.run {
      // File URIs are exposed to the viewer through the SDK's FileProvider
      val fileUri = if (ContentResolver.SCHEME_FILE == scheme) {
        val file = File(path!!)
        // The authority has to match a provider declared for this package, otherwise getUriForFile
        // throws.
        FileProvider.getUriForFile(context, context.packageName + ".com.quavitro.conversation.sdk", file)
      } else {
        this
      }

      val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(fileUri, mimeType)
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      }
      try {
        context.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        // When no installed app handles the type, a warning is logged instead of crashing.
        logToSdk(this@AttachmentFileDownloader, Logger.Level.WARNING, "Unable to open PDF: $e", null)
      }
    }
  }
}
