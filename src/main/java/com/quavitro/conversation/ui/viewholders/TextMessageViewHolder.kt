/*
 * Renders a text message row. bindContent paints the bubble and tints the intent badges with the
 * message's background colour. bindMessage renders the markdown text, sizes the bubble, wires the
 * click and link handlers and, for left-aligned messages only, builds the bottom action buttons
 * and the feedback view. applyAlignment rewires the constraint layout for left or right senders.
 * configuration, listeners and messageLayout come from MessageViewHolder, and super.bindMessage
 * runs before anything here.
 */
package com.quavitro.conversation.ui.viewholders

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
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
import com.quavitro.conversation.ui.models.MessageSideAction
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.containsBlockSpans
import com.quavitro.conversation.ui.utils.createMarkwon
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults
import com.quavitro.conversation.ui.views.FeedbackLoopView

internal class TextMessageViewHolder(view: View, messageListeners: MessageListeners, conversationConfiguration: ConversationConfiguration) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    private val messageTextView = view.findViewById<TextView>(R.id.quavitro_convui_message_text)
    private val leftIntentBadge = view.findViewById<ImageView>(R.id.quavitro_convui_intent_badge_left)
    private val rightIntentBadge = view.findViewById<ImageView>(R.id.quavitro_convui_intent_badge_right)
    private val bottomActionsLayout = view.findViewById<LinearLayout>(R.id.quavitro_convui_message_bottom_actions)
    private val feedbackLoopView = view.findViewById<FeedbackLoopView>(R.id.quavitro_convui_feedback)
    private val rootView = view
    /**
     * This is read once at construction, before any bind changes it, so it holds the layout's
     * original width to restore after a block-content message has widened the bubble.
     */
    private val defaultMessageTextWidth = messageTextView.layoutParams.width

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val backgroundColor = configuration.backgroundColorFor(itemView.context, message)
        val strokeColor = configuration.strokeColorFor(message)

        val bubbleAlignment = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT

        // The bubble's side follows isLeftAlignment, and its vertical position is computed from
        // the neighbouring messages passed in.
        messageTextView.setBubbleBackgroundWithDefaults(backgroundColor, strokeColor, bubbleAlignment, message.getVerticalPosition(previousMessage, nextMessage))

        // Both badges get the bubble colour whichever one applyAlignment places next to the text.
        leftIntentBadge.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        rightIntentBadge.backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    override fun bindSearch(search: Highlight.Search) {
        // Not supported for this view holder; always throws
        throw NullPointerException()
    }

    override fun bindActions(message: Message, actions: Highlight.Actions) {
        // Not supported for this view holder; always throws
        throw NullPointerException()
    }

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)

        // This cast throws unless the message is a Text kind, so the adapter must route only text
        // messages here.
        val messageText = (message.messageKind as MessageKind.Text).content

        // Clears old action views and hides the feedback view before this message fills them
        // again.
        hideAllBottomActions()

        // A new markdown renderer is built on every bind. Links inside the markdown are routed to
        // the listener as parsed Uris.
        messageTextView.context.createMarkwon { link -> listeners.onMessageLinkClicked(message, Uri.parse(link)) }
                .setMarkdown(messageTextView, messageText)

        // This check must follow setMarkdown because the block spans exist only after the text has
        // been rendered. For example, a message with a list widens to MATCH_PARENT, and the next
        // plain message bound to the same holder restores defaultMessageTextWidth.
        if (messageTextView.containsBlockSpans()) {
            // Block content makes the message bubble take the full width
            val layoutParams = messageTextView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            messageTextView.layoutParams = layoutParams
        } else if (messageTextView.layoutParams.width != defaultMessageTextWidth) {
            val layoutParams = messageTextView.layoutParams
            layoutParams.width = defaultMessageTextWidth
            messageTextView.layoutParams = layoutParams
        }

        val textColor = configuration.textColorFor(message)
        messageTextView.apply {
            setTextColor(textColor)
            // Links use the same colour as the body text, so the bubble stays one colour.
            setLinkTextColor(textColor)
        }

        configuration.typeface?.let { messageTextView.typeface = it }

        messageTextView.apply {
            setOnLongClickListener {
                listeners.onMessageLongClicked(messageTextView, message)
                return@setOnLongClickListener true
            }
            setOnClickListener {
                listeners.onMessageClicked(messageTextView, message)
            }
            // URLs, emails and phone numbers are concatenated into one list of link strings, which
            // becomes clickable spans on the already rendered text. Each tap passes the parsed
            // string to the listener.
            setClickableSpans(
                messageText.extractUrls() +
                        messageText.extractEmails() +
                        messageText.extractPhoneNumbers()) { link ->
                listeners.onMessageLinkClicked(message, Uri.parse(link))
            }
        }

        // Only left-aligned messages get bottom actions and feedback. Right-aligned ones leave
        // both hidden.
        if (message.isLeftAlignment) {
            bindSideActions(message)

            // Only the first FeedbackLoop side action is used. When there is none, the feedback
            // view is hidden.
            message.messageSideActions.filterIsInstance<MessageSideAction.FeedbackLoop>().firstOrNull()?.let { feedbackLoopAction ->
                feedbackLoopView.visibility = View.VISIBLE
                feedbackLoopView.bind(message, feedbackLoopAction.feedback, listeners)
            } ?: run {
                feedbackLoopView.visibility = View.GONE
            }

        } else {
            hideAllBottomActions()
        }
    }

    /**
     * Inflates one item per BottomAction in list order into bottomActionsLayout. The layout is
     * hidden when the message has no such actions.
     */
    private fun bindSideActions(message: Message) {

        val actions = message.messageSideActions.filterIsInstance<MessageSideAction.BottomAction>()
        bottomActionsLayout.isVisible = actions.isNotEmpty()

        // Old items are removed first so that repeated binds on a recycled holder do not pile up
        // buttons.
        bottomActionsLayout.removeAllViews()
        val themeAccentColor = configuration.accentColor

        actions.forEach { action ->
            val layout = LayoutInflater.from(rootView.context).inflate(R.layout.quavitro_convui_message_action_item, bottomActionsLayout, false)
            val container = layout.findViewById<FrameLayout>(R.id.quavitro_convui_action_item_container)
            // The alpha component is set to 25 and 50 out of 255, which is roughly 10% and 20%
            // opacity of the accent colour.
            val lightAccent = ColorUtils.setAlphaComponent(themeAccentColor, 25)
            val mediumAccent = ColorUtils.setAlphaComponent(themeAccentColor, 50)
            (container.background as GradientDrawable).apply {
                // Pressed, selected and activated states use the stronger tint. The empty state
                // array matches any state, so it must stay last, because the first matching entry
                // wins.
                color = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_activated),
                        IntArray(0),
                    ),
                    intArrayOf(
                        mediumAccent, mediumAccent, mediumAccent, lightAccent
                    )
                )
            }
            val textView = layout.findViewById<TextView>(R.id.quavitro_convui_action_item_text_view)
            textView.apply {
                setTextColor(themeAccentColor)
                text = action.label
            }
            // With a configured typeface the label is drawn bold. Otherwise it keeps the layout's
            // style.
            configuration.typeface?.let { textView.setTypeface(it, Typeface.BOLD) }
            action.icon?.let { icon ->
                val mutatedIcon = icon.mutate()
                DrawableCompat.setTint(mutatedIcon, themeAccentColor)
                textView.setCompoundDrawablesWithIntrinsicBounds(mutatedIcon, null, null, null)
            }
            // The click target is the whole container, not just the label.
            container.setOnClickListener {
                listeners.onMessageSideActionClicked(message, action)
            }
            bottomActionsLayout.addView(layout)
        }
    }

    companion object {}

    /**
     * Copies the current constraints of messageLayout, rewires the sender name, state, text and
     * intent badges for the given side, and applies the result. For LEFT, the content is biased to
     * the start, the text hangs off the left barrier with a large margin, and the right badge
     * follows the text. For RIGHT, the layout is mirrored with bias 1, the left badge sits before
     * the text, and no margins are used.
     */
    override fun applyAlignment(alignment: SenderAlignment) {
        val res = itemView.context.resources
        val layoutConstraint = ConstraintSet().apply {
            // Cloning first keeps every constraint that this method does not touch.
            clone(messageLayout)
            if (alignment == SenderAlignment.LEFT) {
                setHorizontalBias(R.id.quavitro_convui_message_content_layout, 0f)
                // The opposite side is cleared before connecting, so a constraint left over from
                // the other alignment on a recycled holder cannot pull the view both ways.
                clear(R.id.quavitro_convui_sender_name, RIGHT)
                connect(
                    R.id.quavitro_convui_sender_name,
                    LEFT,
                    R.id.quavitro_convui_barrier_start_left_aligned,
                    RIGHT,
                    res.getDimensionPixelSize(R.dimen.quavitro_common_margin_large)
                )
                clear(R.id.quavitro_convui_message_state, RIGHT)
                connect(
                    R.id.quavitro_convui_message_state,
                    LEFT,
                    R.id.quavitro_convui_barrier_start_left_aligned,
                    RIGHT,
                    res.getDimensionPixelSize(R.dimen.quavitro_common_margin_large)
                )
                clear(R.id.quavitro_convui_message_text, LEFT)
                clear(R.id.quavitro_convui_message_text, RIGHT)
                connect(
                    R.id.quavitro_convui_message_text,
                    LEFT,
                    R.id.quavitro_convui_barrier_start_left_aligned,
                    RIGHT,
                    res.getDimensionPixelSize(R.dimen.quavitro_common_margin_large)
                )
                // Ending the text at the right badge keeps the badge directly beside the bubble
                // instead of at the row's edge.
                connect(
                    R.id.quavitro_convui_message_text,
                    RIGHT,
                    R.id.quavitro_convui_intent_badge_right,
                    LEFT,
                    0
                )
                setHorizontalBias(R.id.quavitro_convui_message_text, 0f)
                clear(R.id.quavitro_convui_intent_badge_right, LEFT)
                clear(R.id.quavitro_convui_intent_badge_right, RIGHT)
                connect(R.id.quavitro_convui_intent_badge_right, LEFT, R.id.quavitro_convui_message_text, RIGHT, 0)
                connect(R.id.quavitro_convui_intent_badge_right, RIGHT, R.id.quavitro_convui_barrier_end_left_aligned, RIGHT, 0)
                setHorizontalBias(R.id.quavitro_convui_intent_badge_right, 0f)
                // The feedback view is repositioned only here, matching bindMessage, which shows
                // it only for left-aligned messages.
                clear(R.id.quavitro_convui_feedback, LEFT)
                clear(R.id.quavitro_convui_feedback, RIGHT)
                connect(R.id.quavitro_convui_feedback, LEFT, R.id.quavitro_convui_intent_badge_right, RIGHT, 0)
            } else {
                setHorizontalBias(R.id.quavitro_convui_message_content_layout, 1f)
                clear(R.id.quavitro_convui_sender_name, LEFT)
                connect(R.id.quavitro_convui_sender_name, RIGHT, R.id.quavitro_convui_barrier_end_right_aligned, LEFT, 0)
                clear(R.id.quavitro_convui_message_state, LEFT)
                connect(R.id.quavitro_convui_message_state, RIGHT, R.id.quavitro_convui_barrier_end_right_aligned, LEFT, 0)
                clear(R.id.quavitro_convui_message_text, LEFT)
                clear(R.id.quavitro_convui_message_text, RIGHT)
                connect(R.id.quavitro_convui_message_text, RIGHT, R.id.quavitro_convui_barrier_end_right_aligned, LEFT, 0)
                connect(R.id.quavitro_convui_message_text, LEFT, R.id.quavitro_convui_intent_badge_left, RIGHT, 0)
                setHorizontalBias(R.id.quavitro_convui_message_text, 1f)
                clear(R.id.quavitro_convui_intent_badge_left, LEFT)
                clear(R.id.quavitro_convui_intent_badge_left, RIGHT)
                connect(R.id.quavitro_convui_intent_badge_left, RIGHT, R.id.quavitro_convui_message_text, LEFT, 0)
                connect(R.id.quavitro_convui_intent_badge_left, LEFT, R.id.quavitro_convui_barrier_start_right_aligned, RIGHT, 0)
                setHorizontalBias(R.id.quavitro_convui_intent_badge_left, 1f)
            }
        }

        // Edits to a ConstraintSet have no effect on the views until they are applied.
        layoutConstraint.applyTo(messageLayout)
    }

    /**
     * Resets the bottom actions and the feedback view, so a right-aligned message, or one without
     * actions, shows none of them.
     */
    private fun hideAllBottomActions() {
        bottomActionsLayout.isVisible = false
        bottomActionsLayout.removeAllViews()
        feedbackLoopView.isVisible = false
    }
}
