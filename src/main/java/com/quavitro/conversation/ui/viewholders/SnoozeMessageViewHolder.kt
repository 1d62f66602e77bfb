/*
 * Shows a snooze notice: it formats a string resource with the sender's name, styles the name bold
 * italic, tints the logo's background layer and the content stroke with the accent color, and
 * disables the content layout. bindContent is left empty, so all of the styling comes from
 * bindMessage.
 */
package com.quavitro.conversation.ui.viewholders

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind

/**
 * ViewHolder to display a Snooze Message.
 */
internal class SnoozeMessageViewHolder(
    view: View,
    messageClickListener: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageClickListener, conversationConfiguration) {

    private val snoozeTextView =
        view.findViewById<TextView>(R.id.quavitro_convui_snooze_message)

    private val snoozeLogo = view.findViewById<ImageView>(R.id.quavitro_convui_snooze_logo)

    private val contentLayout: View =
        view.findViewById(R.id.quavitro_convui_message_content_layout)


    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        //do nothing
    }

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)
        val messageContent = message.messageKind as MessageKind.Snooze
        // The name is used twice: as the format argument and as the text to find for styling.
        val fullSnoozeMessage = messageContent.fromName

        val formattedSnooze = itemView.resources.getString(
            R.string.quavitro_snooze_message, fullSnoozeMessage
        )

        val snoozeMessageSpannable = SpannableStringBuilder(formattedSnooze)
        // The span covers the first place the name appears in the formatted text, so the resource
        // string must contain the name for the span range to be valid.
        val start = snoozeMessageSpannable.indexOf(fullSnoozeMessage)
        snoozeMessageSpannable.setSpan(
            StyleSpan(Typeface.BOLD_ITALIC),
            start,
            start + fullSnoozeMessage.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Every rebind sets a new spannable, so styling from an earlier message does not carry
        // over.
        snoozeTextView.text = snoozeMessageSpannable

        configuration.typeface?.let { typeface ->
            snoozeTextView.typeface = typeface
        }

        val accentColor = configuration.accentColor

        (snoozeLogo.drawable as LayerDrawable)
            .findDrawableByLayerId(R.id.quavitro_convui_ic_snooze_message_background)
            .let { drawable ->
                drawable as GradientDrawable
                // The logo must be a layer-list whose layer with this id is a GradientDrawable;
                // only that layer is recolored, and the other layers stay as they are.
                drawable.setColor(accentColor)
            }

        (contentLayout.background as GradientDrawable).let { gradientDrawable ->
            gradientDrawable.setStroke(
                itemView.resources
                    .getDimensionPixelSize(R.dimen.quavitro_convui_common_stroke_width), accentColor)
        }
        // Disabled on every bind after the stroke is set.
        contentLayout.isEnabled = false
    }
}
