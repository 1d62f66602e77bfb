/*
 * Fetches a web page for a URL and builds a link preview from its title, description and image
 * tags, passing the result or an error to the view. A cached success is shown at once; otherwise a
 * coroutine on the IO dispatcher loads the page with Jsoup, then switches to the main thread to
 * cache and deliver the result. Errors are cached too but are not reused, so a later request for
 * the same URL fetches again.
 */
package com.quavitro.conversation.ui.views.previewlink

import com.quavitro.conversation.ui.models.PreviewLink
import com.quavitro.conversation.ui.models.PreviewLinkError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

internal class PreviewLinkRepository(private val listener: PreviewLinkView) {

    private val jobs: MutableList<Job> = mutableListOf()

    fun getPreviewLink(url: String, titleSource: String?) {
        val cachedResult = PreviewLinkStore.getCachedResult(url)
        // Only a successful preview skips the fetch; a cached PreviewLinkError falls through and
        // is replaced by the new result.
        if (cachedResult is PreviewLink) {
            listener.showResult(cachedResult)
            return
        }

        jobs.add(GlobalScope.launch(Dispatchers.IO) {
            try {
                val doc: Document = Jsoup.connect(url).get()
                // A non-null titleSource wins over anything found in the page.
                val previewLink = PreviewLink(
                    titleSource ?: findTitle(doc),
                    findDescription(doc),
                    findImageUrl(doc),
                    url
                )
                withContext(Dispatchers.Main) {
                    PreviewLinkStore.cacheResult(url, previewLink)
                    listener.showResult(previewLink)
                }
            } catch (t: Exception) {
                withContext(Dispatchers.Main) {
                    val result = PreviewLinkError(url, titleSource, t)
                    PreviewLinkStore.cacheResult(url, result)
                    listener.showResult(result)
                }
            }
        })
    }

    /**
     * Jobs are only cancelled; finished or cancelled ones stay in the list.
     */
    fun cancelAll() {
        jobs.forEach {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
    }

    interface PreviewLinkRepositoryListener {
    }

    private fun findTitle(doc: Document): String? {
        val docTitle = doc.title()
        // The document's title element comes first; Open Graph and then Twitter tags are only
        // checked when it is empty.
        if (docTitle.isEmpty()) {
            // Try to find an Open Graph Title
            var openGraphTitle = selectNonEmptyMeta(doc, "meta[property=og:title]")
            if (!openGraphTitle.isEmpty()) {
                return openGraphTitle.first().attr("content")
            }

            // Try to find a Twitter Card Title
            openGraphTitle = selectNonEmptyMeta(doc, "meta[property=twitter:title]")
            if (!openGraphTitle.isEmpty()) {
                return openGraphTitle.first().attr("content")
            }
        } else {
            return docTitle
        }
        return null
    }

    private fun findDescription(doc: Document): String? {
        // Order of preference is og:description, the standard description meta tag, then
        // twitter:description; null if none has content.
        var description = selectNonEmptyMeta(doc, "meta[property=og:description]")
        if (!description.isEmpty()) {
            return description.first().attr("content")
        } else {
            description = selectNonEmptyMeta(doc, "meta[name=description]")
            if (!description.isEmpty()) {
                return description.first().attr("content")
            } else {
                description = selectNonEmptyMeta(doc, "meta[property=twitter:description]")
                if (!description.isEmpty()) {
                    return description.first().attr("content")
                }
            }
        }
        return null
    }

    private fun findImageUrl(doc: Document): String? {
        var imageUrl: String? = null

        selectNonEmptyMeta(doc, "meta[property=og:image]").also {
            if (!it.isEmpty()) {
                imageUrl = it.first().attr("content")
            } else {
                selectNonEmptyMeta(doc, "meta[property=twitter:image]").also {
                    if (!it.isEmpty()) {
                        imageUrl = it.first().attr("content")
                    }
                }
            }
        }

        // Force https for the image link
        imageUrl?.let {
            if (it.contains("http://")) {
                imageUrl = it.replace("http://", "https://")
            }
        }

        return imageUrl
    }

    /**
     * Tags with a missing or empty content attribute are dropped, so an empty og tag lets the
     * lookup fall back to the next source.
     */
    private fun selectNonEmptyMeta(doc: Document, selector: String): List<Element> {
        return doc.select(selector)
            .filter { it.hasAttr("content") }
            .filter { it.attr("content").isNotEmpty() }
    }
}
