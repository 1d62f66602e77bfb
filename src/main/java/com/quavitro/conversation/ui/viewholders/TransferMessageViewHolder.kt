/*
 * Renders a conversation-transfer notice: a localized sentence with the sender name in bold
 * italic, an optional italic reason line, and an icon and bubble outline tinted with the
 * configured accent color. All of this work happens in bindMessage, after the base class binding,
 * and bindContent is left empty. The notice is rebuilt from scratch on every bind, because a
 * recycled holder may still show the previous transfer's reason and text.
 */
package com.quavitro.conversation.ui.viewholders

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind

/**
 * ViewHolder for Transfer message
 *
 * @property textView the [TextView] where to display the appropriate message
 * @param conversationConfiguration the [ConversationConfiguration] object used for customization
 */
internal class TransferMessageViewHolder(
    view: View,
    messageClickListener: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) :
    MessageViewHolder(view, messageClickListener, conversationConfiguration) {

    /**
     * Views are looked up once when the holder is built and reused on every bind as the
     * RecyclerView recycles this holder.
     */
    private val textView = view.findViewById<TextView>(R.id.quavitro_convui_transfer_message)
    private val logoView = view.findViewById<ImageView>(R.id.quavitro_convui_transfer_logo)
    private val contentLayout: View = view.findViewById(R.id.quavitro_convui_message_content_layout)
    private val reasonLayout = view.findViewById<Group>(R.id.quavitro_convui_transfer_reason_layout)
    private val reasonTextView =
        view.findViewById<TextView>(R.id.quavitro_convui_transfer_reason_content)

    /**
     * Empty override: all of this item's styling, including its accent-colored outline, is applied
     * at the end of bindMessage.
     */
    override fun bindContent(
        previous: Message?,
        message: Message,
        next: Message?
    ) {
        /* no-op */
    }

    /**
     * The lint check that compares format arguments with the string resource is suppressed here;
     * each formatted resource receives exactly one argument.
     */
    @SuppressLint("StringFormatMatches")
    override fun bindMessage(
        previous: Message?,
        message: Message,
        next: Message?
    ) {
        super.bindMessage(previous, message, next)

        // The cast throws if the message is not a Transfer, so the adapter must route only
        // transfer messages to this holder.
        val transferMessage = message.messageKind as MessageKind.Transfer

        val fromName = transferMessage.fromName
        val string = itemView.resources.getString(R.string.quavitro_transfer_message, fromName)

        val spannable = SpannableStringBuilder(string)
        // indexOf finds the first occurrence of the name in the formatted sentence. For example,
        // in a 20-character sentence ending with a 3-character name, startIndex is 17 and the bold
        // italic span covers 17 to 20.
        val startIndex = spannable.indexOf(fromName)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD_ITALIC),
            startIndex,
            (startIndex + fromName.length),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = spannable
        // A configured typeface replaces the layout's typeface on both text views; when none is
        // configured, the views keep their current typeface.
        configuration.typeface?.let {
            textView.typeface = it
            reasonTextView.typeface = it
        }

        val reason = transferMessage.reason
        // Both branches set visibility because the holder is recycled. A null or empty reason
        // collapses the whole reason group with GONE.
        if (reason.isNullOrEmpty()) {
            reasonLayout.visibility = View.GONE
        } else {
            reasonLayout.visibility = View.VISIBLE

            val reasonRawString = itemView.resources.getString(R.string.quavitro_transfer_reason_message)
            val reasonString = String.format(reasonRawString, reason)

            val reasonSpannable = SpannableStringBuilder(reasonString)
            // The reason is styled in italic in the same way as the name, with the span placed on
            // its first occurrence in the formatted line.
            val reasonStartIndex = reasonSpannable.indexOf(reason)
            reasonSpannable.setSpan(
                StyleSpan(Typeface.ITALIC),
                reasonStartIndex,
                (reasonStartIndex + reason.length),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            reasonTextView.text = reasonSpannable
        }

        val accentColor = configuration.accentColor
        // The logo must be a LayerDrawable with a layer of this id holding a GradientDrawable, or
        // the casts throw; only that background layer takes the accent color.
        val logoDrawable = logoView.drawable as LayerDrawable
        val iconBackgroundDrawable =
            logoDrawable.findDrawableByLayerId(R.id.quavitro_convui_ic_transfer_message_background) as GradientDrawable
        iconBackgroundDrawable.setColor(accentColor)

        // The bubble background must be a GradientDrawable. Its stroke width is read from a
        // dimension resource in pixels and drawn in the accent color.
        val backgroundDrawable = contentLayout.background as GradientDrawable
        backgroundDrawable.setStroke(
            itemView.resources.getDimensionPixelSize(R.dimen.quavitro_convui_common_stroke_width),
            accentColor
        )

        // Disabled on every bind; a disabled view does not perform clicks, so the notice bubble
        // has no tap action.
        this.contentLayout.isEnabled = false
    }
}
