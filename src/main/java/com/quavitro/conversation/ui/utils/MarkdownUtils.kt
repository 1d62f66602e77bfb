package com.quavitro.conversation.ui.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.spans.BlockQuoteSpan
import io.noties.markwon.core.spans.CodeBlockSpan
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tables.TableRowSpan
import io.noties.markwon.ext.tables.TableSpan
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin

/**
 * Markdown builder handling the core markdown features (bold, italic, monospace, lists...)
 *
 * This builder also enables these features:
 *  - Html
 *  - Image
 *  - Links (Use the click listener to catch those clicks)
 *  - Linkify
 *  - Strikethrough
 *  - Table
 *  - Markdown task list
 */
internal fun Context.createMarkwon(clickListener: ((String) -> Unit)? = null): Markwon {
    val context = this
    val plugins = mutableListOf<AbstractMarkwonPlugin>(
        // Markdown feature
        CorePlugin.create(), // This is really the base of markwon, so enable it by default
        ImagesPlugin.create(),
        GlideImagesPlugin.create(context),
        HtmlPlugin.create(),
        LinkifyPlugin.create(),
        SoftBreakAddsNewLinePlugin.create(),
        StrikethroughPlugin.create(),
        TablePlugin.create(ConvUiTableTheme(context)),
        TaskListPlugin.create(context)
    )
    // Without a listener, Markwon's default link resolver stays in place.
    clickListener?.let {
        // If we have a click listener, we add the custom plugin
        plugins.add(LinkClickCatcherPlugin(clickListener))
    }

    return Markwon.builder(context)
        .usePlugins(plugins)
        .build()
}

/**
 * Check if the given [TextView] contains a block span (table, code block, block quote or heading)
 */
internal fun TextView.containsBlockSpans(): Boolean {
    val textView = this
    // Text that is not Spannable is copied into a SpannableString so getSpans can be called; any
    // spans it carried are kept.
    val spannable: Spanned = if (textView.text is Spannable) {
        textView.text as Spannable
    } else {
        SpannableString(textView.text)
    }
    // Querying Any returns every span over the whole text; empty text yields none, so the result
    // is false.
    val spans = spannable.getSpans(0, textView.text.length, Any::class.java)

    for (span in spans) {
        // Only block-level spans count; inline spans such as links or emphasis never make this
        // true.
        if (span is TableRowSpan ||
            span is TableSpan ||
            span is CodeBlockSpan ||
            span is BlockQuoteSpan ||
            span is HeadingSpan
        ) {
            return true
        }
    }
    return false
}
