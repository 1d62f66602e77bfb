/*
 * Makes given link strings clickable inside a TextView's current text. setClickableSpans copies
 * the text into a SpannableStringBuilder. It first adds click and underline spans over the ranges
 * of existing Markwon LinkSpans whose link equals a url, then over each plain occurrence not yet
 * clickable, and finally writes the builder back to text.
 */
package com.quavitro.conversation.ui.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import io.noties.markwon.core.spans.LinkSpan

internal fun TextView.setClickableSpans(links: Array<String>, click: (String) -> Unit) {
    val spannableString = SpannableStringBuilder(text)

    val buildThemeLinkSpans = spannableString.getSpans(0, spannableString.length, LinkSpan::class.java)

    links.distinct().forEach { url ->
        val clickSpan = { object : ClickableSpan() {
            override fun onClick(widget: View) {
                click(url)
            }
        } }
        // Reuse the ranges of link spans already pointing to this url
        val linkSpans = buildThemeLinkSpans.filter { it.link == url }
        linkSpans.forEach { span: LinkSpan ->
            val startIndexOfURL = spannableString.getSpanStart(span)
            val endIndexOfURL = spannableString.getSpanEnd(span)

            if (startIndexOfURL != -1 && endIndexOfURL != -1) {
                spannableString.setSpan(
                    clickSpan(),
                    startIndexOfURL,
                    endIndexOfURL,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    UnderlineSpan(),
                    startIndexOfURL,
                    endIndexOfURL,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // LinkMovementMethod routes touches to ClickableSpans; it is set only when at
                // least one span is added.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // Then make every plain occurrence of the url clickable, unless it already is
        var startIndexOfURL: Int = spannableString.indexOf(url)
        while (startIndexOfURL != -1) {
            val endIndexOfURL = startIndexOfURL + url.length
            if (startIndexOfURL == -1 || endIndexOfURL == -1) {
                break
            }

            val spans: Array<ClickableSpan> = spannableString.getSpans(
                startIndexOfURL, endIndexOfURL, ClickableSpan::class.java
            )
            // Occurrences already covered by any ClickableSpan, such as the LinkSpan ranges
            // handled above, are skipped so a range never gets a second click handler.
            if (spans.isEmpty()) {
                spannableString.setSpan(
                    clickSpan(), startIndexOfURL, endIndexOfURL, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    UnderlineSpan(), startIndexOfURL, endIndexOfURL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                movementMethod = LinkMovementMethod.getInstance()
            }

            // The next search runs only after this occurrence, and its index is shifted back to
            // the full text; for text "a x a" and url "a", the first hit is 0, the tail " x a" has
            // its hit at 3, so the next start is 3 + (5 - 4) = 4.
            val newString = spannableString.subSequence(endIndexOfURL, spannableString.length).toString()
            val index: Int = newString.indexOf(url)
            startIndexOfURL = if (index == -1) -1
            else index + (spannableString.length - newString.length)
        }
    }
    text = spannableString
}
