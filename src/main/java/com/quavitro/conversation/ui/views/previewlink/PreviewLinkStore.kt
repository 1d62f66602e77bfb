/*
 * Keeps the latest preview result, success or error, per URL in a process-wide in-memory map with
 * no eviction.
 */
package com.quavitro.conversation.ui.views.previewlink

import com.quavitro.conversation.ui.models.PreviewLinkResult

object PreviewLinkStore {

    private val cache: HashMap<String, PreviewLinkResult> = HashMap()

    fun getCachedResult(url: String): PreviewLinkResult? {
        return cache[url]
    }

    fun cacheResult(url: String, previewLink: PreviewLinkResult) {
        cache[url] = previewLink
    }
}
