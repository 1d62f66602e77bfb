/*
 * Renders a video escalation prompt: the message text in an accent-outlined bubble and, when
 * withOptions is set, join and cancel buttons. Tapping join reports to
 * listeners.onVideoEscalationClicked with the message, its correlationId and true, while tapping
 * cancel reports false. bindContent paints the backgrounds and bindMessage sets visibility, text,
 * click handlers, gravity, typeface and colors. Both methods read withOptions from the same
 * message kind, so button backgrounds are painted only when the buttons are shown.
 */
package com.quavitro.conversation.ui.viewholders

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.Position
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults
import com.quavitro.conversation.ui.utils.setStateBubbleBackground

/**
 * ViewHolder for VideoEscalation message
 *
 * @property messageTextView the [TextView] where to display the appropriate message
 * @param conversationConfiguration the [ConversationConfiguration] object used for customization
 */
internal class VideoEscalationMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration,
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    /**
     * The container's gravity places the whole bubble group on the sender's side.
     */
    private val containerLayout = view.findViewById<LinearLayout>(R.id.quavitro_convui_message_content_layout_container)
    private val messageTextView = view.findViewById<TextView>(R.id.quavitro_convui_message_text)
    private val joinTextView = view.findViewById<TextView>(R.id.quavitro_convui_video_escalation_join)
    private val cancelTextView = view.findViewById<TextView>(R.id.quavitro_convui_video_escalation_cancel)

    /**
     * Passing false marks the choice as cancel, and onJoinClicked passes true for join; the
     * correlationId ties the choice to this escalation.
     */
    private fun onCancelClicked(current: Message, videoEscalationMessage: MessageKind.VideoEscalation) {
        listeners.onVideoEscalationClicked(current, videoEscalationMessage.correlationId, false)
    }

    private fun onJoinClicked(current: Message, videoEscalationMessage: MessageKind.VideoEscalation) {
        listeners.onVideoEscalationClicked(current, videoEscalationMessage.correlationId, true)
    }

    override fun bindContent(previous: Message?, message: Message, next: Message?) {
        // The cast throws if the message is not a VideoEscalation, so the adapter must route only
        // those messages here.
        val messageKind = (message.messageKind as MessageKind.VideoEscalation)
        val alignment = if (message.isLeftAlignment) {
            Alignment.LEFT
        } else {
            Alignment.RIGHT
        }
        val primary = configuration.accentColor
        // An alpha of 25 out of 255 gives about 10% opacity. For example, an accent of 0xFF2196F3
        // becomes 0x192196F3, which is used as the pressed fill.
        val secondary = ColorUtils.setAlphaComponent(primary, 25)
        // The bubble and the buttons are filled with the window background color, so the accent
        // shows only in strokes, pressed states and button text.
        val contentColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_windowBackgroundPrimary)
        messageTextView.setBubbleBackgroundWithDefaults(
            backgroundColor = contentColor,
            strokeColor = primary,
            alignment = alignment,
            position = message.getVerticalPosition(previous, next)
        )

        // Position.ALONE draws each button as a standalone bubble, whatever messages sit around
        // it.
        if (messageKind.withOptions) {
            joinTextView.setStateBubbleBackground(
                backgroundColor = contentColor,
                pressedColor = secondary,
                strokeColor = primary,
                alignment = alignment,
                position = Position.ALONE
            )
            cancelTextView.setStateBubbleBackground(
                backgroundColor = contentColor,
                pressedColor = secondary,
                strokeColor = primary,
                alignment = alignment,
                position = Position.ALONE
            )
        }
    }

    override fun bindMessage(
        previous: Message?,
        message: Message,
        next: Message?,
    ) {
        super.bindMessage(previous, message, next)

        val messageKind = (message.messageKind as MessageKind.VideoEscalation)

        // Visibility is set on every bind because the holder is recycled; when withOptions is
        // false, both buttons are hidden together.
        joinTextView.isVisible = messageKind.withOptions
        cancelTextView.isVisible = messageKind.withOptions

        messageTextView.text = messageKind.text
        // Each bind replaces the handlers, so the lambdas report the message and correlationId of
        // the current item.
        joinTextView.setOnClickListener { onJoinClicked(message, messageKind) }
        cancelTextView.setOnClickListener { onCancelClicked(message, messageKind) }
        // LEFT and RIGHT are absolute gravities, so they do not mirror in right-to-left layouts.
        containerLayout.gravity = if (message.isLeftAlignment) {
            Gravity.LEFT
        } else {
            Gravity.RIGHT
        }

        configuration.typeface?.let { typeface ->
            listOf(messageTextView, joinTextView, cancelTextView)
                .forEach { textView ->
                    textView.setTypeface(typeface)
                }
        }
        // The message text takes the per-message color, while the buttons use the accent color so
        // that they match their strokes.
        messageTextView.setTextColor(configuration.textColorFor(message))

        listOf(joinTextView, cancelTextView)
            .forEach { textView ->
                textView.setTextColor(configuration.accentColor)
            }
    }
}
