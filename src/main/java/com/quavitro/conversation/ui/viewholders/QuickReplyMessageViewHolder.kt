/*
 * Shows a markdown text bubble followed by one button per quick-reply choice. bindMessage renders
 * and wires the text through bindText, then clears the choices container and inflates a fresh
 * TextView for each choice, sized and aligned by the sender's side and colored with the accent
 * color. bindContent paints the bubble background from the configuration's colors, the alignment
 * and the vertical position. applyAlignment runs the base version first, then sets the same start
 * or end gravity on the text and on the choices container.
 */
package com.quavitro.conversation.ui.viewholders

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.extensions.extractEmails
import com.quavitro.conversation.ui.extensions.extractPhoneNumbers
import com.quavitro.conversation.ui.extensions.extractUrls
import com.quavitro.conversation.ui.extensions.setClickableSpans
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.containsBlockSpans
import com.quavitro.conversation.ui.utils.createMarkwon
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults

internal class QuickReplyMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {
    private val messageTextView: TextView = view.findViewById(R.id.quavitro_convui_message_text)
    private val choicesParent: LinearLayout =
        view.findViewById(R.id.quavitro_convui_message_quick_reply_choices_parent)

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)

        // Throws ClassCastException if a message of another kind is bound here.
        val messageContent = message.messageKind as MessageKind.QuickReply
        bindText(message, messageContent)

        val alignment = message.sender.alignment

        // Holders are recycled, so without this clear the choices from earlier binds would pile
        // up; an empty choice list leaves the container empty.
        choicesParent.removeAllViews()
        for (choice in messageContent.choices) {
            val choiceTextView = createChoiceView(message, choice, alignment, messageContent)
            choicesParent.addView(choiceTextView)
        }
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val context = itemView.context
        val backgroundColor = configuration.backgroundColorFor(context, message)
        val strokeColor = configuration.strokeColorFor(message)
        val alignment =
            if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT
        messageTextView.setBubbleBackgroundWithDefaults(
            backgroundColor,
            strokeColor,
            alignment,
            message.getVerticalPosition(previousMessage, nextMessage)
        )
    }

    private fun bindText(message: Message, messageContent: MessageKind.QuickReply) {
        // Read again from the message and used only for link detection below, while the markdown
        // is rendered from messageContent.message.
        val messageBody = (message.messageKind as MessageKind.QuickReply).message
        messageTextView.context.run {
            // run makes the text view's context the receiver of createMarkwon; each markdown link
            // click is parsed to a Uri and reported with the message.
            createMarkwon { link ->
                listeners.onMessageLinkClicked(message, Uri.parse(link))
            }.setMarkdown(messageTextView, messageContent.message)
        }

        // Both branches reassign the width because a recycled view may keep the previous message's
        // width; assigning layoutParams also asks for a new layout pass.
        if (messageTextView.containsBlockSpans()) {
            messageTextView.layoutParams = messageTextView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            messageTextView.layoutParams = messageTextView.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        val textColor = configuration.textColorFor(message)
        messageTextView.setTextColor(textColor)
        // Links use the same color as the body text.
        messageTextView.setLinkTextColor(textColor)

        configuration.typeface?.let { typeface ->
            messageTextView.setTypeface(typeface)
        }

        // Returning true consumes the long press, so Android does not also fire the click listener
        // after it.
        messageTextView.setOnLongClickListener {
            listeners.onMessageLongClicked(messageTextView, message)
            true
        }
        messageTextView.setOnClickListener {
            listeners.onMessageClicked(messageTextView, message)
        }

        // Detection runs on the raw message body; the three lists are joined in URL, phone, email
        // order, and each span reports its string as a parsed Uri.
        val urls = messageBody.extractUrls()
        val phones = messageBody.extractPhoneNumbers()
        val emails = messageBody.extractEmails()

        messageTextView.setClickableSpans(urls + phones + emails) { linkUrl ->
            listeners.onMessageLinkClicked(message, Uri.parse(linkUrl))
        }
    }

    private fun createChoiceView(
        message: Message,
        choice: String,
        alignment: SenderAlignment,
        messageContent: MessageKind.QuickReply
    ): TextView {
        // Inflated with a null parent, so the root's layout attributes in the XML are dropped;
        // that is why the layout params are built by hand below.
        val view =
            View.inflate(
                itemView.context,
                R.layout.quavitro_convui_message_quick_reply_text_view,
                null
            ) as TextView

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin =
                itemView.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_small)
            // A choice sits at the start for left-aligned senders and at the end otherwise, and
            // each one gets a small bottom margin.
            gravity = if (alignment == SenderAlignment.LEFT) Gravity.START else Gravity.END
        }
        view.text = choice
        view.layoutParams = params

        val accentColor = configuration.accentColor
        // Alpha 25 out of 255 is about 10% opacity; for example, an accent of 0xFF2196F3 becomes
        // 0x192196F3.
        val selectedBackgroundColor = ColorUtils.setAlphaComponent(accentColor, 25)
        val defaultColor = ContextCompat
            .getColor(itemView.context, R.color.quavitro_convui_windowBackgroundPrimary)

        view.setTextColor(accentColor)
        view.setLinkTextColor(accentColor)

        (view.background as GradientDrawable).let { gradientDrawable ->
            gradientDrawable.setStroke(
                itemView.resources
                    .getDimensionPixelSize(R.dimen.quavitro_convui_common_stroke_width),
                accentColor
            )
            // A ColorStateList uses the first state set that matches. Pressed, selected or
            // activated get the faint accent tint, and the empty set matches every other state,
            // which gets the window background color. The background is cast to GradientDrawable,
            // so the inflated layout must use one.
            gradientDrawable.color = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_activated),
                    intArrayOf()
                ),
                intArrayOf(
                    selectedBackgroundColor,
                    selectedBackgroundColor,
                    selectedBackgroundColor,
                    defaultColor
                )
            )
        }

        configuration.typeface?.let { typeface ->
            view.setTypeface(typeface)
        }

        // The view is freshly inflated, so no listener from an earlier bind remains. When the
        // choices are not clickable, the view is disabled and gets no listener.
        if (messageContent.clickable) {
            view.isClickable = true
            view.isEnabled = true
            view.setOnClickListener {
                // The callback receives the choice text itself, not its index.
                listeners.onMessageQuickReplyChoiceClicked(message, choice)
            }

        } else {
            view.isClickable = false
            view.isEnabled = false
        }
        return view
    }

    override fun applyAlignment(alignment: SenderAlignment) {
        // The base alignment runs first, and the gravity set afterwards applies to both the text
        // and the choices container.
        super.applyAlignment(alignment)

        val gravity = if (alignment == SenderAlignment.LEFT) Gravity.START else Gravity.END
        (messageTextView.layoutParams as LinearLayout.LayoutParams).gravity = gravity
        (choicesParent.layoutParams as LinearLayout.LayoutParams).gravity = gravity
    }
}
