package io.enode.link.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.enode.link.util.KitContext
import org.json.JSONObject

/**
 * Web client of the LinkUI WebView. It ends the flow at the redirect URI, shows pages of other hosts in the
 * external WebView (and brings LinkUI back when they return to its host), injects the polyfill into each page and
 * hands native events to the page through the polyfill's `window.enodeLinkKit.resolve`.
 */
class LinkKitWebViewClient(private val kitContext: KitContext) : WebViewClient() {
    private var redirectUri: String? = null
    private var onRedirect: (() -> Unit)? = null
    private var polyfill: String? = null
    private var onError: ((code: String, details: String) -> Unit)? = null
    private var linkHost: String? = null

    fun configureLinkRedirectUri(redirectUri: String, onRedirect: () -> Unit) {
        this.redirectUri = redirectUri
        this.onRedirect = onRedirect
    }

    fun configurePolyfill(polyfill: String) {
        this.polyfill = polyfill
    }

    /**
     * Sets up both WebViews and loads LinkUI. [onError] gets a code and details when LinkUI fails to load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(url: String, onError: (code: String, details: String) -> Unit) {
        this.onError = onError
        linkHost = Uri.parse(url).host
        OAuthWebViewClient.addListener(::route)
        kitContext.externalWebView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = OAuthWebViewClient()
        }
        kitContext.linkKitWebView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = this@LinkKitWebViewClient
            loadUrl(url)
        }
    }

    /**
     * Hands an event with its JSON data to the page.
     */
    fun resolve(event: String, json: String) {
        kitContext.linkKitWebView.evaluateJavascript(
            "window.enodeLinkKit && window.enodeLinkKit.resolve(${JSONObject.quote(event)}, $json);", null
        )
    }

    /**
     * Takes over a navigation of either WebView when it reaches the redirect URI or crosses between LinkUI's host
     * and another one.
     */
    private fun route(url: String): Boolean {
        val redirect = redirectUri
        if (redirect != null && url.startsWith(redirect)) {
            onRedirect?.invoke()
            return true
        }
        val onLinkHost = Uri.parse(url).host == linkHost
        if (kitContext.isDisplayingExternalContent != onLinkHost) return false
        kitContext.setExternalWebViewEnabled(!onLinkHost)
        (if (onLinkHost) kitContext.linkKitWebView else kitContext.externalWebView).loadUrl(url)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = route(url)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        polyfill?.let { view.evaluateJavascript(it, null) }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) onError?.invoke("linkUINotLoaded", error.description.toString())
    }
}
