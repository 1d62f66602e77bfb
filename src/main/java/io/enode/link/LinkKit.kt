/*
 * Activity that runs a web flow driven by a base64 link token and reports the outcome to its
 * launcher through setResult and finish. onCreate checks that a WebView provider exists, binds
 * BluetoothService and decodes the token, but the page is only loaded once the service connection
 * delivers its binder. While the activity is resumed, a local broadcast receiver forwards GATT
 * disconnect and characteristic-change broadcasts to the web view client through resolve. State is
 * shared through kitContext, and every exit funnels through returnActivityExited: success carries
 * REDIRECT_URI, failures carry ERROR_CODE and ERROR_DETAILS with RESULT_CANCELED.
 */
package io.enode.link

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.enode.link.ble.BluetoothService
import io.enode.link.bridge.ble.model.event.CharacteristicDataEvent
import io.enode.link.bridge.ble.model.event.ConnectionEvent
import io.enode.link.model.LinkTokenData
import io.enode.link.ui.OAuthWebViewClient
import io.enode.link.util.EnodeLog
import io.enode.link.util.KitContext

/**
 * This is the main Activity for Link, which overlays the client application and displays
 * LinkUI in a WebView.
 */
class LinkKit : AppCompatActivity() {
    /**
     * Stays null until initLinkToken decodes the intent extra; initWebView later reads
     * urlData.linkUrl from it and fails if that yields a blank URL.
     */
    private var linkTokenData: LinkTokenData? = null

    companion object {
        const val INTENT_LINK_TOKEN = "LinkToken"

        // Extra key for the redirect URI returned to the caller
        const val REDIRECT_URI = "redirectUri"

        // Extra keys for the error returned to the caller
        const val ERROR_CODE = "ERROR_CODE"
        const val ERROR_DETAILS = "ERROR_DETAILS"

        // Overrides the host of the URL used for LinkUI
        const val URL_OVERRIDE = "URL_OVERRIDE"
    }

    /**
     * Holds the web view client, both web views and the bound Bluetooth service, which the
     * lifecycle methods, receiver and service callbacks all read and write.
     */
    private val kitContext = KitContext(this)

    /**
     * Records bindService's return value, so onDestroy unbinds only when binding actually
     * succeeded.
     */
    private var isServiceBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition is set before super.onCreate; API 34 and above use
        // overrideActivityTransition, and older versions use the deprecated
        // overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        super.onCreate(savedInstanceState)
        // Make sure we have a WebView Provider
        try {
            // Used purely as a probe: any Throwable here ends the activity with
            // "webViewNotInstalled" before the layout, service binding or token decoding.
            CookieManager.getInstance()
        } catch (se: Throwable) {
            returnActivityFailed(
                "webViewNotInstalled", "No WebView installed"
            )
            // Returning here skips setContentView, bindService and initLinkToken, so
            // isServiceBound stays false for onDestroy.
            return
        }
        setContentView(R.layout.activity_linkkit)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)

        // Bind bluetooth service
        val gattServiceIntent = Intent(this, BluetoothService::class.java)
        // If binding fails, onServiceConnected never fires, so initWebView never runs and no page
        // loads.
        isServiceBound = bindService(gattServiceIntent, connection, Context.BIND_AUTO_CREATE)

        // Initialize Link Token
        initLinkToken()
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only between onResume and onPause, so GATT broadcasts sent
        // while paused are not delivered here.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            gattUpdateReceiver, makeGattUpdateIntentFilter()
        )
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gattUpdateReceiver)
        // Pending log entries are flushed each time the activity leaves the foreground.
        EnodeLog.flushImmediate()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unbind bluetooth service if its present
        if (isServiceBound) {
            unbindService(connection)
            isServiceBound = false
        }

        // Unload connection event listeners
        OAuthWebViewClient.removeAllListeners()
    }

    /**
     * Resolves one theme attribute as a color from index 0 of the styled array, returning default
     * when the theme does not define it.
     */
    private fun getThemeAttribute(attribute: Int, default: Int): Int {
        val set = intArrayOf(attribute)
        val typedArray: TypedArray = theme.obtainStyledAttributes(set)
        return typedArray.getColor(0, default)
    }

    /**
     * Each outcome ends the activity or configures it: a missing extra gives "missingLinkToken",
     * and any exception from decoding, redirect setup or logger setup gives "malformedLinkToken".
     */
    private fun initLinkToken() {
        try {
            // Initialize Link Token
            intent.getStringExtra(INTENT_LINK_TOKEN)?.let {
                // Decode link token
                linkTokenData = LinkTokenData.fromBase64(it)

                // Setup redirectUri handler
                val redirectUri = linkTokenData?.urlData?.redirectUri
                if (redirectUri != null) {
                    // The registered callback finishes the activity with RESULT_OK and puts the
                    // redirect URI under REDIRECT_URI.
                    kitContext.linkKitWebViewClient.configureLinkRedirectUri(redirectUri) {
                        val intent = Intent()
                        intent.putExtra(
                            REDIRECT_URI, redirectUri
                        )
                        returnActivityExited(RESULT_OK, intent)
                    }
                }

                // Initialize the logger
                val baseUrl = linkTokenData?.baseUrl
                val state = linkTokenData?.state
                // The logger is initialised only when both baseUrl and state are present;
                // otherwise the flow continues without it.
                if (baseUrl != null && state != null) {
                    EnodeLog.initialize(baseUrl, state)

                    // Log user/client ID
                    EnodeLog.i("New LinkKit session initiated -- UserId: ${linkTokenData?.stateData?.userId} -- ClientId: ${linkTokenData?.stateData?.clientId}")
                }
            } ?: run {
                // The linkToken is required to complete the Link flow.
                returnActivityFailed(
                    "missingLinkToken", "Provide a linkToken in the intent used to launch LinkKit"
                )
                // Because run is inline, this return exits initLinkToken itself.
                return
            }
        } catch (e: java.lang.Exception) {
            EnodeLog.e("LinkToken was malformed", e)
            returnActivityFailed(
                "malformedLinkToken", "linkToken was malformed."
            )
        }
    }

    /**
     * Called from onServiceConnected, so kitContext.bluetoothService is already set when the page
     * starts loading.
     */
    private fun initWebView() {
        // Check for URL override
        kitContext.urlHostOverride = intent.getStringExtra(URL_OVERRIDE) ?: ""

        // Configure & open webview
        val linkUrl: String = kitContext.getSanitizedUrl(linkTokenData?.urlData?.linkUrl ?: "")
        // A token without urlData or linkUrl passes "" to getSanitizedUrl, and a blank result
        // fails the flow here before any cookie is set.
        if (linkUrl.isBlank()) {
            returnActivityFailed("malformedLinkToken", "Malformed linkToken")
            return
        }

        // Set cookies
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The cookie is Secure, HttpOnly, SameSite=Lax and scoped to path /; flush writes it out
        // before the page loads.
        val cookie =
            "enode-sdk=Android-v1.0.4; Secure; HttpOnly; SameSite=Lax; path=/;"
        cookieManager.setCookie(linkUrl, cookie)
        cookieManager.flush()

        // Attempt to load the built in polyfill instead of the server-side one
        try {
            // The polyfill is read into a buffer sized by available(); if this step fails, it is
            // only logged and the web view still initialises.
            resources.openRawResource(R.raw.polyfill).use { inputStream ->
                val builder = ByteArray(inputStream.available())
                inputStream.read(builder)
                kitContext.linkKitWebViewClient.configurePolyfill(String(builder))
            }
        } catch (e: java.lang.Exception) {
            EnodeLog.e(
                "Failed to load built-in polyfill, falling back to server-side polyfill", e
            )
        }

        // Initialize the WebView Client
        kitContext.linkKitWebViewClient.initWebView(linkUrl) { code, details ->
            returnActivityFailed(code, details)
        }
    }

    /**
     * Connection to [BluetoothService]
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        // The binder is cast to BluetoothService.LocalBinder, so the service must hand out that
        // type.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val localBinder = service as BluetoothService.LocalBinder
            kitContext.bluetoothService = localBinder.getService()
            initWebView()
        }

        // initWebView is not called again here, so a later reconnect only restores the service
        // reference through onServiceConnected.
        override fun onServiceDisconnected(className: ComponentName) {
            // Clearing this drops the reference to the disconnected service.
            kitContext.bluetoothService = null
        }
    }

    /**
     * The filter holds exactly the two actions that gattUpdateReceiver handles.
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("io.enode.linkkit.intent.gatt-device-disconnected")
        intentFilter.addAction("io.enode.linkkit.intent.gatt-characteristic-changed")
        return intentFilter
    }

    private val gattUpdateReceiver = object : BroadcastReceiver() {
        // Each branch returns silently if any required string extra is missing, so nothing reaches
        // the web view for that broadcast.
        override fun onReceive(context: Context, intent: Intent) {
            // Process BLE actions
            when (intent.action) {
                "io.enode.linkkit.intent.gatt-device-disconnected" -> {
                    val bleDeviceAddress =
                        intent.getStringExtra("io.enode.linkkit.intent.data.device-address") ?: return
                    val connectionEvent = ConnectionEvent(bleDeviceAddress)

                    // Drop GATT object
                    try {
                        // A failed disconnect is only logged; the disconnect event is still
                        // forwarded to the web view.
                        kitContext.bLEService.disconnect(bleDeviceAddress)
                    } catch (e: Exception) {
                        Log.e("LinkKit", "Failed to drop GATT object", e)
                    }

                    kitContext.linkKitWebViewClient.resolve(
                        "onGATTServerDisconnected", connectionEvent.serialize()
                    )
                }

                "io.enode.linkkit.intent.gatt-characteristic-changed" -> {
                    val bleDeviceAddress =
                        intent.getStringExtra("io.enode.linkkit.intent.data.device-address") ?: return
                    val serviceUuid =
                        intent.getStringExtra("io.enode.linkkit.intent-data.service-uuid") ?: return
                    val characteristicUuid =
                        intent.getStringExtra("io.enode.linkkit.intent.data.characteristic-uuid")
                            ?: return
                    val characteristicValue =
                        intent.getStringExtra("io.enode.linkkit.intent.data.characteristic-value")
                            ?: return
                    // All four extras must be present before the event is built and serialised for
                    // "onCharacteristicChanged".
                    val characteristicDataEvent = CharacteristicDataEvent(
                        bleDeviceAddress, serviceUuid, characteristicUuid, characteristicValue
                    )

                    kitContext.linkKitWebViewClient.resolve(
                        "onCharacteristicChanged", characteristicDataEvent.serialize()
                    )
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back navigation acts on whichever web view is showing: the external one when external
        // content is displayed, otherwise the LinkUI view.
        val webView = if (kitContext.isDisplayingExternalContent) {
            kitContext.externalWebView
        } else {
            kitContext.linkKitWebView
        }
        // Navigate WebView backwards 1 page (if possible)
        if (webView.canGoBack()) {
            webView.goBack()
        } else if (kitContext.isDisplayingExternalContent) {
            // With no history left in the external view, back closes it instead of leaving the
            // activity.
            kitContext.setExternalWebViewEnabled(false)
        } else {
            // Leaving LinkUI cancels the flow
            returnActivityFailed(
                "cancelledByUser",
                "User navigated from LinkUI to client app using native back-button/gesture."
            )
            super.onBackPressed()
        }
    }

    /**
     * Every failure returns RESULT_CANCELED with both error extras set.
     */
    private fun returnActivityFailed(errorCode: String, errorDetails: String) {
        val intent = Intent()
        intent.putExtra(LinkKit.ERROR_CODE, errorCode)
        intent.putExtra(LinkKit.ERROR_DETAILS, errorDetails)
        returnActivityExited(RESULT_CANCELED, intent)
    }

    private fun returnActivityExited(result: Int, returnIntent: Intent) {
        // The result is set before finish so that the launcher receives it.
        setResult(result, returnIntent)
        finish()
    }
}
