package io.enode.link.util

import android.net.Uri
import android.view.View
import android.webkit.WebView
import io.enode.link.LinkKit
import io.enode.link.R
import io.enode.link.ble.BluetoothService
import io.enode.link.ui.LinkKitWebViewClient

/**
 * What LinkKit's parts share: its two WebViews (LinkUI and external content such as a vendor's login), the
 * LinkUI web client, the bound [BluetoothService] and the LinkUI host override. The views are looked up on first
 * use, once LinkKit has set its layout.
 */
class KitContext(private val activity: LinkKit) {
    var bluetoothService: BluetoothService? = null

    /**
     * The bound [BluetoothService]; throws while it is not bound.
     */
    val bLEService: BluetoothService
        get() = bluetoothService ?: throw IllegalStateException("BluetoothService is not bound")

    /**
     * Replaces the host (and port) of LinkUI's URL when not blank.
     */
    var urlHostOverride: String = ""

    val linkKitWebView: WebView by lazy { activity.findViewById(R.id.linkkitWebView) }

    val externalWebView: WebView by lazy { activity.findViewById(R.id.externalWebView) }

    val linkKitWebViewClient: LinkKitWebViewClient by lazy { LinkKitWebViewClient(this) }

    val isDisplayingExternalContent: Boolean
        get() = externalWebView.visibility == View.VISIBLE

    fun setExternalWebViewEnabled(enabled: Boolean) {
        externalWebView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The URL with [urlHostOverride] applied, or "" when it is not an http(s) URL with a host.
     */
    fun getSanitizedUrl(url: String): String {
        val uri = Uri.parse(url.trim())
        if ((uri.scheme != "https" && uri.scheme != "http") || uri.host.isNullOrBlank()) return ""
        if (urlHostOverride.isBlank()) return uri.toString()
        return uri.buildUpon().encodedAuthority(urlHostOverride).build().toString()
    }
}
