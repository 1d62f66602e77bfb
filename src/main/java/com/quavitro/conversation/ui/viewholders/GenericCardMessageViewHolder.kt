/*
 * Binds card messages into a GenericCardView and lays out the message row for left or right
 * senders. bindMessage runs the base binding and casts the message kind to a card. It then routes
 * card action clicks to the shared listeners along with the bound message, and hands the card and
 * configuration to the view. bindContent gives the card view its side and its place in a run of
 * messages. applyAlignment rewrites the ConstraintLayout constraints of the sender name, the state
 * label and the card, then commits them to messageLayout.
 */
package com.quavitro.conversation.ui.viewholders

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import android.widget.TextView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.views.GenericCardView

internal class GenericCardMessageViewHolder(
    view: View,
    messageClickListener: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(
    view,
    messageClickListener,
    conversationConfiguration
) {

    // Views
    private val cardView: GenericCardView = view.findViewById(R.id.quavitro_convui_generic_card)

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)
        // The cast throws ClassCastException for any message whose kind is not MessageKind.Card,
        // so this holder must only be bound to card messages.
        val card = (message.messageKind as MessageKind.Card)

        // Listen for user actions
        cardView.setClickListener(clickListener = object :
            GenericCardView.GenericCardClickListener {
            // The callback closes over the message from the current bind call, and a new listener
            // is set on every bind, so a recycled holder reports the message it now shows.
            override fun onActionClicked(view: TextView, card: MessageKind.Card, action: MessageAttachment.Action) {
                listeners.onCardActionClicked(view, message, card, action)
            }
        })
        // Binding content
        cardView.bindCard(card, configuration)
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val alignment = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT
        // The vertical position comes from the neighbouring messages and lets the card shape its
        // bubble as part of a group.
        cardView.applyAlignment(alignment, message.getVerticalPosition(previousMessage, nextMessage), null)
    }

    override fun applyAlignment(alignment: SenderAlignment) {
        val leftAligned = alignment == SenderAlignment.LEFT
        // Left-aligned rows clear each view's RIGHT side and attach its LEFT side to the RIGHT of
        // the left-aligned barrier. Right-aligned rows clear LEFT and attach RIGHT to the parent's
        // RIGHT.
        val noBarrierAlignmentStart = if (leftAligned) ConstraintSet.RIGHT else ConstraintSet.LEFT
        val noBarrierAlignmentEnd = if (leftAligned) ConstraintSet.LEFT else ConstraintSet.RIGHT
        val barrierAlignmentStart =
            if (leftAligned) R.id.quavitro_convui_barrier_start_left_aligned else ConstraintSet.PARENT_ID
        // Both margins are pixel sizes read from dimension resources, so they follow the device
        // density.
        val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large)
        val smallMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_small)

        val constraintSet = ConstraintSet()
        // Cloning copies the layout's current constraints, so only the sides changed below differ
        // when applyTo commits them.
        constraintSet.clone(messageLayout)
        // Margin handling
        constraintSet.clear(R.id.quavitro_convui_sender_name, noBarrierAlignmentStart)
        constraintSet.connect(
            R.id.quavitro_convui_sender_name,
            noBarrierAlignmentEnd,
            barrierAlignmentStart,
            ConstraintSet.RIGHT,
            margin
        )
        constraintSet.clear(R.id.quavitro_convui_message_state, noBarrierAlignmentStart)
        constraintSet.connect(
            R.id.quavitro_convui_message_state,
            noBarrierAlignmentEnd,
            barrierAlignmentStart,
            ConstraintSet.RIGHT,
            margin
        )
        constraintSet.clear(R.id.quavitro_convui_generic_card, noBarrierAlignmentStart)
        // The card sits closer to the edge than the name and state label. For example, a large
        // margin of 16 px and a small margin of 4 px give the card 12 px.
        constraintSet.connect(
            R.id.quavitro_convui_generic_card,
            noBarrierAlignmentEnd,
            barrierAlignmentStart,
            ConstraintSet.RIGHT,
            margin - smallMargin
        )
        // A bias of 0 pushes the card to the left and 1 pushes it to the right whenever it is
        // constrained on both sides.
        constraintSet.setHorizontalBias(
            R.id.quavitro_convui_generic_card,
            if (leftAligned) 0.0f else 1.0f
        )
        constraintSet.applyTo(messageLayout)
    }
}
