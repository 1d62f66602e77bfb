/*
 * Shows a product-offer message in the conversation list. bindMessage casts the message kind to
 * ProductOffer, sends action clicks from the offer view to the shared listeners together with the
 * bound message, then has the offer view render the offer with the configuration. bindContent
 * passes a left or right alignment and the vertical position worked out from the neighbouring
 * messages on to the offer view. applyAlignment does not call the base version: it clones
 * messageLayout's constraints, re-anchors the sender name, message state and content layout,
 * writes them back, and then sets the offer view's FrameLayout gravity to the same side.
 */
package com.quavitro.conversation.ui.viewholders

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.views.ProductOfferView

/**
 * ViewHolder to display a product offer message.
 */
internal class ProductOfferMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    /**
     * Looked up once per holder and reused on every bind; if the layout lacks this id, the first
     * call on it fails with a NullPointerException.
     */
    private val productOfferView =
        view.findViewById<ProductOfferView>(R.id.quavitro_convui_product_offer)

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)
        // The cast throws ClassCastException for any other message kind, so only ProductOffer
        // messages may be bound to this holder.
        val messageContent = message.messageKind as MessageKind.ProductOffer
        // A new listener is set on every bind so the callback captures the current message;
        // otherwise a recycled holder would report clicks with the message it showed before.
        productOfferView.setClickListener(
            object : ProductOfferView.ProductOfferClickListener {
                override fun onActionClicked(
                    view: TextView,
                    productOffer: MessageKind.ProductOffer,
                    action: MessageAttachment.Action
                ) {
                    listeners.onProductOfferActionClicked(
                        view,
                        message,
                        productOffer,
                        action
                    )
                }
            }
        )
        productOfferView.bindProductOffer(messageContent, configuration)
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val alignment =
            if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT
        // Either neighbour may be null at the ends of the list; the position is derived from both.
        val verticalPosition = message.getVerticalPosition(previousMessage, nextMessage)
        productOfferView.applyAlignment(
            alignment,
            verticalPosition,
            null
        )
    }

    override fun applyAlignment(alignment: SenderAlignment) {
        // Any value other than LEFT is treated as right alignment.
        val isLeftAligned = alignment == SenderAlignment.LEFT

        // Start and end swap with the side: a left-aligned view is anchored by its LEFT edge and
        // its RIGHT edge is cleared, and the reverse for right alignment.
        val startSideId = if (isLeftAligned) ConstraintSet.LEFT else ConstraintSet.RIGHT
        val endSideId = if (isLeftAligned) ConstraintSet.RIGHT else ConstraintSet.LEFT
        // Left-aligned views hang off the start barrier's right edge; right-aligned views use
        // PARENT_ID, so connecting to its RIGHT side pins them to the parent's right edge.
        val barrierId =
            if (isLeftAligned) R.id.quavitro_convui_barrier_start_left_aligned else ConstraintSet.PARENT_ID

        // Cloning copies messageLayout's current constraints, so only the anchors edited below
        // change when applyTo writes them back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(messageLayout)

        val marginLarge =
            itemView.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large)
        val marginSmall =
            itemView.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_small)

        // The opposite side is cleared first because a recycled row may still carry the other
        // alignment's constraint, which would pin the view on both sides. For example, when
        // left-aligned the name's RIGHT is cleared and its LEFT goes to the barrier with
        // marginLarge.
        constraintSet.clear(R.id.quavitro_convui_sender_name, endSideId)
        constraintSet.connect(
            R.id.quavitro_convui_sender_name,
            startSideId,
            barrierId,
            ConstraintSet.RIGHT,
            marginLarge
        )

        constraintSet.clear(R.id.quavitro_convui_message_state, endSideId)
        constraintSet.connect(
            R.id.quavitro_convui_message_state,
            startSideId,
            barrierId,
            ConstraintSet.RIGHT,
            marginLarge
        )

        // The content layout is pinned on both sides and the bias picks the side it hugs. If
        // marginLarge were 16 px and marginSmall 8 px, the left edge would sit 8 px past the
        // barrier, and bias 0 pushes it left.
        if (isLeftAligned) {
            constraintSet.connect(
                R.id.quavitro_convui_message_content_layout,
                ConstraintSet.LEFT,
                barrierId,
                ConstraintSet.RIGHT,
                marginLarge - marginSmall
            )
            constraintSet.connect(
                R.id.quavitro_convui_message_content_layout,
                ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT,
                itemView.resources.getDimensionPixelSize(R.dimen.quavitro_convui_left_message_margin_end)
            )
            constraintSet.setHorizontalBias(R.id.quavitro_convui_message_content_layout, 0f)
        } else {
            // Here barrierId is PARENT_ID, so the left edge is held off the parent's left edge by
            // the right-message start margin, and bias 1 pushes the content right.
            constraintSet.connect(
                R.id.quavitro_convui_message_content_layout,
                ConstraintSet.LEFT,
                barrierId,
                ConstraintSet.LEFT,
                itemView.resources.getDimensionPixelSize(R.dimen.quavitro_convui_right_message_margin_start)
            )
            constraintSet.connect(
                R.id.quavitro_convui_message_content_layout,
                ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT,
                marginLarge - marginSmall
            )
            constraintSet.setHorizontalBias(R.id.quavitro_convui_message_content_layout, 1f)
        }

        // This must follow every edit above, because nothing in the ConstraintSet reaches the
        // views until it is applied. The cast below needs the offer view's parent to be a
        // FrameLayout.
        constraintSet.applyTo(messageLayout)

        (productOfferView.layoutParams as FrameLayout.LayoutParams).gravity =
            if (alignment == SenderAlignment.LEFT) Gravity.START else Gravity.END
    }
}
