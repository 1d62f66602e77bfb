/*
 * Drives the chatbox through picking files, which end up uploaded and posted to the room, and
 * through received files, which open in the image viewer or, after a DownloadManager download, in
 * a viewer app. Picked files are written to the app's download folder and exposed through the
 * SDK's FileProvider; the operator's received stanzas show what the visitor sent, and the
 * service's uploads map each URL to its bytes.
 */
package com.quavitro.conversation.sdk

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.database.Cursor
import android.database.CursorWrapper
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.quavitro.conversation.sdk.feature.chatbox.attachment.ImageAttachmentViewerActivity
import host.Operator
import java.io.File
import java.io.RandomAccessFile
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDownloadManager

/** S12, S13: attachments picked in the chatbox go up to an upload slot and into the room; received ones open. */
@Config(shadows = [AttachmentTest.Downloads::class])
class AttachmentTest : XmppTest() {
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
    private val pdf = "%PDF-1.4 invoice".toByteArray()
    private val application get() = RuntimeEnvironment.getApplication()

    /** FileProvider keeps each authority's roots for the JVM, while each test's app has new folders. */
    @Before
    fun forgetFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** What a picker hands back: a file of the app's download folder, through the SDK's FileProvider. */
    private fun picked(name: String, write: (File) -> Unit): Uri {
        val file = File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).also(write)
        // The authority is the package name plus the SDK's suffix, the same one the downloaded
        // file's URI carries further down.
        return FileProvider.getUriForFile(application, "${application.packageName}.com.quavitro.conversation.sdk", file)
    }

    /** Taps a compose button and picks [uri] in the picker it opens. */
    private fun Activity.pick(button: Int, uri: Uri) {
        findViewById<View>(button).performClick()
        // The button must have started an activity for result; its intent is checked to be a
        // content picker before the result is fed back.
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The files the visitor put in the room: file name → URL. */
    private fun Operator.files() = synchronized(received) {
        // Each stanza's XML is matched for a filename followed by a url; stanzas without both are
        // skipped, and a repeated name keeps its last URL. The list is copied under its own lock.
        received.mapNotNull { Regex("<filename>(.+)</filename>.*<url>(.+)</url>").find(it.toXML().toString())?.destructured?.let { (n, u) -> n to u } }.toMap()
    }

    /**
     * Builds the file_sent event an operator sends, with name, MIME type and URL in the shape the
     * regex above reads.
     */
    private fun fileSent(name: String, type: String, url: String) = "<event xmlns='http://quavitro.com/protocol/events#file_sent'>" +
        "<file xmlns='http://quavitro.com/protocol/file'><filename>$name</filename><mime-type>$type</mime-type><url>$url</url></file></event>"

    @Test
    fun anImageAndAPdfGoUpToTheirSlotsAndIntoTheRoomButATooLargeFileIsRefused() {
        val activity = open()
        val operator = activity.start("Here are my files")
        activity.pick(R.id.quavitro_convui_image_button, picked("photo.png") { it.writeBytes(png) })
        activity.pick(R.id.quavitro_convui_file_button, picked("invoice.pdf") { it.writeBytes(pdf) })
        // Waits until exactly two files are in the room, then looks each URL up among the
        // service's uploads.
        val files = await("both files in the room") { operator.files().takeIf { it.size == 2 } }
        assertArrayEquals(png, service.uploads()[files["photo.png"]])
        assertArrayEquals(pdf, service.uploads()[files["invoice.pdf"]])

        // setLength makes a file of 10,000,001 bytes without writing them, one byte past ten
        // million.
        activity.pick(R.id.quavitro_convui_file_button, picked("huge.pdf") { RandomAccessFile(it, "rw").use { f -> f.setLength(10_000_001) } })
        val dialog = await("the dialog") { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals(activity.getString(R.string.quavitro_upload_filesize_popup_title), shadowOf(dialog).title)
        // After things settle, still only the first two uploads exist, so the refused file never
        // went up.
        settle()
        assertEquals(2, service.uploads().size)
    }

    @Test
    fun aReceivedImageOpensInTheViewerAndAReceivedPdfInAViewerAppOnceDownloaded() {
        val activity = open()
        val operator = activity.start("Can you send them?")
        operator.event(fileSent("photo.png", "image/png", service.upload("image/png", png)))
        await("the image") { shownViews(activity).firstOrNull { it.id == R.id.quavitro_convui_message_image && it.hasOnClickListeners() } }.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ImageAttachmentViewerActivity::class.java.name, intent.component?.className)
        // The viewer is built from the very intent the tap started, so it gets the extras the
        // chatbox put in.
        val viewer = Robolectric.buildActivity(ImageAttachmentViewerActivity::class.java, intent).setup().get()
        val container = viewer.findViewById<ViewGroup>(R.id.quavitro_sdk_attachment_fragment_container)
        until("the full image") { (container.getChildAt(0) as? ImageView)?.drawable != null }

        val url = service.upload("application/pdf", pdf)
        operator.event(fileSent("invoice.pdf", "application/pdf", url))
        await("the file") { shownViews(activity).firstOrNull { it.id == R.id.quavitro_convui_message_file } }.performClick()
        // The tap queued the download as request 0 of the DownloadManager shadow.
        val download = shadowOf(shadowOf(application.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals(url, download.uri.toString())
        download.status = DownloadManager.STATUS_SUCCESSFUL
        // Marking it successful and broadcasting completion for id 0 is what the chatbox waits for
        // before opening the file.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        val view = await("the viewer app's intent") { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The file is shared from the quavitro_sdk_downloads path of the SDK's FileProvider, not
        // from the download URL.
        assertEquals("content://${application.packageName}.com.quavitro.conversation.sdk/quavitro_sdk_downloads/invoice.pdf", view.data.toString())
    }

    /** Robolectric's DownloadManager, whose rows lack the media type column: it is the request's MIME type. */
    @Implements(DownloadManager::class)
    class Downloads : ShadowDownloadManager() {
        /**
         * Wraps each query's cursor so that the media type column resolves to the index -2, which
         * no real column has.
         */
        @Implementation
        override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
            override fun getColumnIndexOrThrow(name: String) = if (name == DownloadManager.COLUMN_MEDIA_TYPE) -2 else super.getColumnIndexOrThrow(name)
            // Reading index -2 looks up this row's request by its COLUMN_ID and returns that
            // request's MIME type; every other index reads the row as usual.
            override fun getString(index: Int) = if (index != -2) super.getString(index) else
                shadowOf(getRequest(getLong(getColumnIndex(DownloadManager.COLUMN_ID)))).mimeType.toString()
        }
    }
}
