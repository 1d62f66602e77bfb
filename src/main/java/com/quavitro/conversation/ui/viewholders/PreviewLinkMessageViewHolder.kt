/*
 * Row for a text message that renders markdown, makes URLs, emails and phone numbers clickable,
 * and shows a preview for the first URL found. bindMessage first runs the base flow, which calls
 * this class's applyAlignment and bindContent. It then fills the text, colors, listeners and the
 * preview. bindContent shapes the text bubble and the preview beneath it as the top and lower
 * parts of one bubble. applyAlignment adds LinearLayout gravity on top of the base constraint
 * changes.
 */
package com.quavitro.conversation.ui.viewholders

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.extensions.extractEmails
import com.quavitro.conversation.ui.extensions.extractPhoneNumbers
import com.quavitro.conversation.ui.extensions.extractUrls
import com.quavitro.conversation.ui.extensions.setClickableSpans
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Highlight
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.Position
import com.quavitro.conversation.ui.utils.containsBlockSpans
import com.quavitro.conversation.ui.utils.createMarkwon
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults
import com.quavitro.conversation.ui.views.previewlink.PreviewLinkView

/**
 * View holder for a message containing a preview of the first link.
 */
internal class PreviewLinkMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration,
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    private val messageTextView = view.findViewById<TextView>(R.id.quavitro_convui_message_text)
    private val previewLinkView = view.findViewById<PreviewLinkView>(R.id.quavitro_convui_message_preview_link)

    override fun bindSearch(search: Highlight.Search) {
        // Binding a search highlight always fails for this view holder.
        throw NullPointerException()
    }

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)

        // Requires a Text message kind; any other kind makes this cast throw a ClassCastException.
        val messageKind = message.messageKind as MessageKind.Text
        val messageText = messageKind.content

        // The URLs are extracted once and used both for clickable spans and for choosing the
        // preview.
        val urls = messageText.extractUrls()

        // Link taps inside the rendered markdown go to the same listener as the clickable spans
        // below.
        messageTextView.context
            .createMarkwon { url -> listeners.onMessageLinkClicked(message, Uri.parse(url)) }
            .setMarkdown(messageTextView, messageText)

        // When the rendered text holds block spans, the text view is widened to its parent's
        // width.
        if (messageTextView.containsBlockSpans()) {
            messageTextView.layoutParams = messageTextView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // Links get the same color as the body text.
        val textColor = configuration.textColorFor(message)
        messageTextView.setTextColor(textColor)
        messageTextView.setLinkTextColor(textColor)
        configuration.typeface?.let {
            messageTextView.typeface = it
        }

        // Returning true consumes the long press, so the plain click listener does not also fire.
        messageTextView.setOnLongClickListener {
            listeners.onMessageLongClicked(messageTextView, message)
            return@setOnLongClickListener true
        }
        messageTextView.setOnClickListener {
            listeners.onMessageClicked(messageTextView, message)
        }

        val emails = messageText.extractEmails()
        val phones = messageText.extractPhoneNumbers()
        // Spans go on after the markdown has been rendered, in the order URLs, then emails, then
        // phone numbers.
        messageTextView.setClickableSpans(urls + emails + phones) { url ->
            listeners.onMessageLinkClicked(message, Uri.parse(url))
        }

        // Only the first URL is previewed; a message with two links previews the first one.
        if (urls.firstOrNull() != null) {
            previewLinkView.setLoaderColor(configuration.accentColor)
            previewLinkView.setOnClickListener {
                listeners.onMessagePreviewLinkClicked(previewLinkView, message, urls.first())
            }
            previewLinkView.loadPreview(urls.first(), null, configuration)
            previewLinkView.isVisible = true
        } else {
            // Hidden when there is no URL, so a recycled row does not keep showing an earlier
            // preview.
            previewLinkView.isVisible = false
        }
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val backgroundColor = configuration.backgroundColorFor(itemView.context, message)
        val strokeColor = configuration.strokeColorFor(message)

        // ALONE, START, MIDDLE or END within the run of grouped messages, worked out from the
        // neighbours.
        val position = message.getVerticalPosition(previousMessage, nextMessage)
        val bubbleAlignment = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT

        // The text sits on top, so it takes the top shape: ALONE and START become START, while
        // MIDDLE and END become MIDDLE.
        messageTextView.setBubbleBackgroundWithDefaults(
            backgroundColor,
            strokeColor,
            bubbleAlignment,
            when (position) {
                Position.ALONE,
                Position.START,
                -> Position.START
                Position.MIDDLE,
                Position.END,
                -> Position.MIDDLE
            },
        )
        // The preview sits at the bottom. A lone message pairs a START-shaped text with an
        // END-shaped preview, while a group's first message gets a MIDDLE preview so the next
        // bubble can follow it.
        PreviewLinkView.applyAlignment(
            previewLinkView,
            bubbleAlignment,
            when (position) {
                Position.ALONE -> Position.END
                Position.START -> Position.MIDDLE
                Position.MIDDLE -> Position.MIDDLE
                Position.END -> Position.END
            },
        )
    }

    override fun applyAlignment(alignment: SenderAlignment) {
        super.applyAlignment(alignment)

        // Both casts require these views to sit directly inside a LinearLayout; gravity then moves
        // them to the sender's side within it.
        val gravity = if (alignment == SenderAlignment.LEFT) Gravity.START else Gravity.END
        (messageTextView.layoutParams as LinearLayout.LayoutParams).gravity = gravity
        (previewLinkView.layoutParams as LinearLayout.LayoutParams).gravity = gravity
    }
}
