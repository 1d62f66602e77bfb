package io.enode.link.ui

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web client of the external WebView, where a vendor's login connects an account. Its listeners see each
 * navigation and may take it over (the one that returns to LinkUI does); they live in the companion and must be
 * removed when LinkKit goes away.
 */
class OAuthWebViewClient : WebViewClient() {
    companion object {
        private val listeners = mutableListOf<(String) -> Boolean>()

        fun addListener(listener: (url: String) -> Boolean) {
            synchronized(listeners) { listeners.add(listener) }
        }

        fun removeAllListeners() {
            synchronized(listeners) { listeners.clear() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val current = synchronized(listeners) { listeners.toList() }
        return current.any { it(url) }
    }
}
