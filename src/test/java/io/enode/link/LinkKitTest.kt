package io.enode.link

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.enode.link.ble.BluetoothService
import io.enode.link.model.LogRequest
import io.enode.link.util.EnodeLog
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkKitTest {
    private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
    private val server = MockWebServer()
    /**
     * Saved before setUp replaces it, so tearDown can put it back for later tests in the same JVM.
     */
    private val defaultSocketFactory: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Set by start and used by the GATT test to drive the service's callback.
     */
    private lateinit var service: BluetoothService

    @Before
    fun setUp() {
        // false: the server takes requests directly rather than through a proxy tunnel.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        // Answers 204 unless a test queued another answer
        (server.dispatcher as QueueDispatcher).setFailFast(MockResponse().setResponseCode(204))
        // Port 0 lets the system choose a free port, which token and the log test read back from
        // server.port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The default factory is JVM-wide, so HttpsURLConnection connections trust the server's
        // certificate until tearDown restores it.
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory()
        )
    }

    @After
    fun tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
        server.shutdown()
    }

    /**
     * Builds the token LinkKit parses: the page URL and redirect URI, baseUrl at the server, state
     * used as the logs' Basic credential, and stateData ids that appear in a log message. NO_WRAP
     * keeps the Base64 on one line.
     */
    private fun token(linkUrl: String = "https://link.example/connect?session=1") = Base64.encodeToString(
        ("""{"urlData":{"linkUrl":"$linkUrl","redirectUri":"myapp://linked"},"baseUrl":"https://127.0.0.1:${server.port}",""" +
            """"state":"c3RhdGU=","stateData":{"userId":"user-1","clientId":"client-1"}}""").toByteArray(),
        Base64.NO_WRAP
    )

    /** Starts LinkKit as an Intent does, with BluetoothService ready to be bound. */
    private fun start(vararg extras: Pair<String, String>, resume: Boolean = true): ActivityController<LinkKit> {
        val application = RuntimeEnvironment.getApplication()
        val intent = Intent(application, LinkKit::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // A new service per start. Registering its binder under its component lets the activity's
        // bindService connect to this instance.
        service = Robolectric.setupService(BluetoothService::class.java)
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, BluetoothService::class.java), service.onBind(intent)
        )
        val controller = Robolectric.buildActivity(LinkKit::class.java, intent)
        // resume=false stops after onCreate, so only checks made there have run. setup goes on to
        // resumed and idles what was posted.
        return if (resume) controller.setup().also { looper.idle() } else controller.create()
    }

    /**
     * Reads the ERROR_CODE extra from the result Intent the activity set.
     */
    private fun Activity.error() = shadowOf(this).resultIntent.getStringExtra(LinkKit.ERROR_CODE)

    /**
     * Decodes an upload's JSON body into its messages in order. readUtf8 consumes the body, so
     * each request can be read once.
     */
    private fun messages(request: RecordedRequest) =
        Json.decodeFromString(LogRequest.serializer(), request.body.readUtf8()).logs.map { it.message }

    /** Waits until the logger's own thread has done what is due, such as a flush and its answer. */
    private fun idleLogs() = ShadowLooper.getAllLoopers().filter { it.thread.name == "EnodeLog" }.forEach { shadowOf(it).idle() }

    @Test
    fun goodTokenLoadsLinkUiAndStartsTheLogger() {
        // URL_OVERRIDE replaces the link URL's host and port, keeping its path and query.
        val controller = start(LinkKit.INTENT_LINK_TOKEN to token(), LinkKit.URL_OVERRIDE to "override.example:8443")
        val webView = controller.get().findViewById<WebView>(R.id.linkkitWebView)
        val url = "https://override.example:8443/connect?session=1"
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The page's cookie names the SDK and its version.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("enode-sdk=Android-v1.0.4"))
        // onPageStarted is called by hand because that is where the client injects the
        // window.enodeLinkKit script.
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("window.enodeLinkKit = {"))

        // Pausing flushes the logger. The upload carries the token's state as Basic credentials
        // and ends with a message naming the stateData ids.
        controller.pause()
        looper.idle()
        // takeRequest gives null after 5 s, which !! turns into a failure.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /link/logs HTTP/1.1", request.requestLine)
        assertEquals("Basic c3RhdGU=", request.getHeader("Authorization"))
        assertTrue(messages(request).last().endsWith("UserId: user-1 -- ClientId: client-1"))
    }

    @Test
    fun badStartsEndCancelled() {
        // Checked before the service connects: a caller gets the result set when finish() is first called
        val missing = start(resume = false).get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).resultCode)
        assertEquals("missingLinkToken", missing.error())
        assertTrue(missing.isFinishing)
        // A Base64 value that is not a valid token is reported as malformedLinkToken.
        assertEquals("malformedLinkToken", start(LinkKit.INTENT_LINK_TOKEN to "bm90IGpzb24=", resume = false).get().error())
        // An empty linkUrl is also malformed, here reported with the activity fully started.
        val blank = start(LinkKit.INTENT_LINK_TOKEN to token(linkUrl = "")).get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).resultCode)
        assertEquals("malformedLinkToken", blank.error())
    }

    @Test
    fun reachingTheRedirectUriEndsTheFlow() {
        val activity = start(LinkKit.INTENT_LINK_TOKEN to token()).get()
        val webView = activity.findViewById<WebView>(R.id.linkkitWebView)
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "myapp://linked?ok=1"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("myapp://linked", shadowOf(activity).resultIntent.getStringExtra(LinkKit.REDIRECT_URI))
        assertTrue(activity.isFinishing)
    }

    @Suppress("DEPRECATION")
    @Test
    fun backStepsThroughHistoryThenExternalContentThenCancels() {
        val activity = start(LinkKit.INTENT_LINK_TOKEN to token()).get()
        val linkUi = activity.findViewById<WebView>(R.id.linkkitWebView)
        val external = activity.findViewById<WebView>(R.id.externalWebView)
        // LinkUI went on to a second page
        shadowOf(linkUi).pushEntryToHistory("https://link.example/connect?session=1")
        shadowOf(linkUi).pushEntryToHistory("https://link.example/connect/vendors")
        activity.onBackPressed()
        assertEquals(1, shadowOf(linkUi).goBackInvocations)

        // A page of another host opens in the external WebView
        assertTrue(shadowOf(linkUi).webViewClient.shouldOverrideUrlLoading(linkUi, "https://vendor.example/login"))
        assertEquals(View.VISIBLE, external.visibility)
        assertEquals("https://vendor.example/login", shadowOf(external).lastLoadedUrl)
        // While the external WebView is shown, back only hides it.
        activity.onBackPressed()
        assertEquals(View.GONE, external.visibility)
        assertFalse(activity.isFinishing)

        // The next back cancels with cancelledByUser.
        activity.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("cancelledByUser", activity.error())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gattBroadcastsReachThePage() {
        val activity = start(LinkKit.INTENT_LINK_TOKEN to token()).get()
        val webView = activity.findViewById<WebView>(R.id.linkkitWebView)
        // The device address given here is what the events name as deviceAddress.
        val gatt = ShadowBluetoothGatt.newInstance(ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB"))
        service.gattCallback.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED)
        service.gattCallback.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_DISCONNECTED)
        // The service's events reach the page through the main looper, so it is idled before
        // reading the evaluated script.
        looper.idle()
        assertEquals(
            """window.enodeLinkKit && window.enodeLinkKit.resolve("onGATTServerDisconnected", {"deviceAddress":"00:11:22:33:AA:BB"});""",
            shadowOf(webView).lastEvaluatedJavascript
        )
        // A disconnect also closes the GATT.
        assertTrue(shadowOf(gatt).isClosed)

        // Added to a primary service so the event can name the service's UUID as well as the
        // characteristic's.
        val characteristic = BluetoothGattCharacteristic(UUID(0, 2), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        BluetoothGattService(UUID(0, 1), BluetoothGattService.SERVICE_TYPE_PRIMARY).addCharacteristic(characteristic)
        // The changed value's bytes reach the page Base64-encoded in characteristicValue.
        service.gattCallback.onCharacteristicChanged(gatt, characteristic, byteArrayOf(1, 2))
        looper.idle()
        val event = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(
            event.contains(
                """resolve("onCharacteristicChanged", {"deviceAddress":"00:11:22:33:AA:BB",""" +
                    """"serviceUuid":"${UUID(0, 1)}","characteristicUuid":"${UUID(0, 2)}","characteristicValue":"AQI="});"""
            )
        )

        // Without the value the broadcast is dropped
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
            Intent("io.enode.linkkit.intent.gatt-characteristic-changed")
                .putExtra("io.enode.linkkit.intent.data.device-address", "00:11:22:33:AA:BB")
                .putExtra("io.enode.linkkit.intent-data.service-uuid", UUID(0, 1).toString())
                .putExtra("io.enode.linkkit.intent.data.characteristic-uuid", UUID(0, 2).toString())
        )
        looper.idle()
        // Nothing new was evaluated: the last script is still the characteristic event.
        assertEquals(event, shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun logsAreSentInBatchesAndKeptUntilAccepted() {
        val state = "c3RhdGU="
        // Points the logger at the server, with state as the Basic credential.
        EnodeLog.initialize("https://127.0.0.1:${server.port}", state)
        EnodeLog.i("first")
        looper.idleFor(4, TimeUnit.SECONDS)
        EnodeLog.i("second")
        looper.idleFor(4, TimeUnit.SECONDS)
        // No upload 8 s after the first message; one arrives after the next second.
        assertEquals(0, server.requestCount)
        looper.idleFor(1, TimeUnit.SECONDS)
        val batch = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("Basic $state", batch.getHeader("Authorization"))
        // takeLast(2): the batch may hold earlier messages before these two.
        assertEquals(listOf("first", "second"), messages(batch).takeLast(2))
        idleLogs()

        // A message logged while a batch is being sent stays for the next one; the flush needs no main thread
        server.enqueue(MockResponse().setResponseCode(204).setHeadersDelay(500, TimeUnit.MILLISECONDS))
        EnodeLog.i("sending")
        EnodeLog.flushImmediate()
        assertEquals(listOf("sending"), messages(server.takeRequest(1, TimeUnit.SECONDS)!!))
        EnodeLog.i("meanwhile")
        idleLogs()
        EnodeLog.flushImmediate()
        assertEquals(listOf("meanwhile"), messages(server.takeRequest(1, TimeUnit.SECONDS)!!))
        idleLogs()

        // 204 emptied the queue; 401 keeps the batch without retrying; 500 keeps it and retries 5 s later
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(500))
        EnodeLog.i("third")
        EnodeLog.flushImmediate()
        assertEquals(listOf("third"), messages(server.takeRequest(1, TimeUnit.SECONDS)!!))
        idleLogs()
        looper.idleFor(10, TimeUnit.SECONDS)
        // Ten seconds pass without an upload after 401. The four requests so far are the first
        // batch, sending, meanwhile and third.
        assertEquals(4, server.requestCount)
        // A manual flush sends the kept batch again, and this time the server answers 500.
        EnodeLog.flushImmediate()
        assertEquals(listOf("third"), messages(server.takeRequest(1, TimeUnit.SECONDS)!!))
        idleLogs()
        // Five seconds later the retry sends third again, followed by the logger's own note about
        // the failed flush.
        looper.idleFor(5, TimeUnit.SECONDS)
        val retry = messages(server.takeRequest(1, TimeUnit.SECONDS)!!)
        assertEquals("third", retry[0])
        assertTrue(retry[1].contains("Unable to flush logs"))

        // A failed connection keeps the messages too
        EnodeLog.initialize("https://127.0.0.1:1", state)
        EnodeLog.i("fourth")
        EnodeLog.flushImmediate()
        idleLogs()
        EnodeLog.initialize("https://127.0.0.1:${server.port}", state)
        looper.idleFor(5, TimeUnit.SECONDS)
        val afterFailure = messages(server.takeRequest(1, TimeUnit.SECONDS)!!)
        assertEquals("fourth", afterFailure[0])
        assertTrue(afterFailure[1].contains("connection failed"))
    }
}
