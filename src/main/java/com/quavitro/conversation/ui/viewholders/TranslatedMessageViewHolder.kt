/*
 * Shows a translated message as two lines. The first is the original text prefixed with the
 * uppercase source language code, and the second is the translation prefixed with the target code,
 * drawn in italic when a typeface is configured. bindContent draws the bubbles: the text view gets
 * a filled bubble in the sender's color, and the outer layout gets an outline in that same color.
 * Both are shaped by the left/right alignment and by the vertical position computed from the
 * previous and next messages. bindMessage fills the texts and routes clicks and long clicks on the
 * content layout to the shared listeners.
 */
package com.quavitro.conversation.ui.viewholders

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.setBubbleBackground
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults
import java.util.Locale

internal class TranslatedMessageViewHolder(view: View,
                                           messageClickListener: MessageListeners,
                                           conversationConfiguration: ConversationConfiguration) : MessageViewHolder(view, messageClickListener, conversationConfiguration) {

    private val messageTextView = view.findViewById<TextView>(R.id.quavitro_convui_message_text)
    private val translatedTextView = view.findViewById<TextView>(R.id.quavitro_convui_message_translated)
    private val contentLayout = view.findViewById<View>(R.id.quavitro_convui_message_content_layout)

    override fun bindContent(previous: Message?, message: Message, next: Message?) {
        // The color is chosen per message, and the left/right choice comes from isLeftAlignment.
        val backgroundColor = configuration.backgroundColorFor(itemView.context, message)
        val alignment = if (message.isLeftAlignment) {
            Alignment.LEFT
        } else {
            Alignment.RIGHT
        }
        messageTextView.setBubbleBackground(backgroundColor,
                null,
                alignment,
                message.getVerticalPosition(previous, next),
                null,
                true)
        // The outer layout gets no fill, only a stroke in the bubble's color, drawn around the
        // filled text bubble.
        contentLayout?.setBubbleBackgroundWithDefaults(backgroundColor = null, strokeColor = backgroundColor, alignment = alignment, position = message.getVerticalPosition(previous, next))
    }

    /**
     * The cast requires the text view's parent to be a LinearLayout. LEFT maps to START, and every
     * other alignment maps to END.
     */
    override fun applyAlignment(alignment: SenderAlignment) {
        super.applyAlignment(alignment)
        (messageTextView.layoutParams as LinearLayout.LayoutParams).gravity = if (alignment == SenderAlignment.LEFT) {
            Gravity.START
        } else {
            Gravity.END
        }
    }

    override fun bindMessage(previous: Message?, message: Message, next: Message?) {
        super.bindMessage(previous, message, next)

        val translationData = (message.messageKind as MessageKind.Translated).translation

        // Example: source code "en" and original "Hello" produce "EN - Hello". Uppercasing uses
        // the default locale.
        messageTextView.text = String.format(Locale.getDefault(), "%s - %s", translationData.sourceLanguage.code.uppercase(Locale.getDefault()), translationData.originalText)
        val messageTextColor = configuration.textColorFor(message)
        messageTextView.setTextColor(messageTextColor)
        // This is for handling link inside a TextView
        messageTextView.setLinkTextColor(messageTextColor)

        // Example: target code "fr" and translation "Bonjour" produce "FR - Bonjour".
        translatedTextView.text = String.format(Locale.getDefault(), "%s - %s", translationData.targetLanguage.code.uppercase(Locale.getDefault()), translationData.translatedText)

        // The translated line uses the configured typeface with italic style; without a configured
        // typeface, neither view is changed.
        configuration.typeface?.let { typeface ->
            messageTextView.typeface = typeface
            translatedTextView.setTypeface(typeface, Typeface.ITALIC)
        }

        // Listeners are reattached on every bind so that each lambda captures the message
        // currently shown by this recycled view.
        contentLayout.setOnLongClickListener { handleLongClick(contentLayout, message) }
        contentLayout.setOnClickListener { handleClick(contentLayout, message) }
    }

    private fun handleClick(contentLayout: View, message: Message) {
        listeners.onMessageClicked(contentLayout, message)
    }

    /**
     * Returning true consumes the long press, so no click is delivered after it.
     */
    private fun handleLongClick(contentLayout: View, message: Message): Boolean {
        listeners.onMessageLongClicked(contentLayout, message)

        return true
    }
}
