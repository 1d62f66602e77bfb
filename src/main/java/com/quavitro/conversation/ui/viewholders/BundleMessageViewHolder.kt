/*
 * Shows a horizontally paged set of cards, either generic cards or product offers, beneath an
 * optional title bubble. bindMessage pads the ViewPager from availableWidth (fixed at
 * construction) according to the sender side, picks the adapter by message kind and sets the title
 * text. bindContent then gives the title a bubble only when a card bundle has a non-blank title;
 * otherwise it strips the background and rewrites the title's constraints. applyAlignment rewires
 * the sender name, state and title to the left or right edge of the parent, and the avatar is
 * always suppressed.
 */
package com.quavitro.conversation.ui.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.adapters.GenericCardBundleMessageAdapter
import com.quavitro.conversation.ui.adapters.ProductOfferBundleMessageAdapter
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.models.SenderAvatar
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.Position
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults

internal class BundleMessageViewHolder(
    view: View,
    private val availableWidth: Int,
    messageClickListener: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageClickListener, conversationConfiguration) {

    private val titleView: AppCompatTextView = view.findViewById(R.id.quavitro_convui_bundle_title)
    private val viewPager: ViewPager = view.findViewById(R.id.quavitro_convui_bundle_view_pager)

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)

        val messageKind = message.messageKind
        val isLeftAlignment = message.isLeftAlignment
        val alignment = if (isLeftAlignment) Alignment.LEFT else Alignment.RIGHT

        // Despite the variable's name, this reads the card-width dimension, and it is subtracted
        // from availableWidth below.
        val cardInternalMargin = viewPager.context.resources.getDimensionPixelSize(R.dimen.quavitro_convui_message_card_width)
        val bundleLeftRightMargin = viewPager.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_small)

        // Example: availableWidth 1080, card 800, large margin 48, small margin 16. Left-aligned,
        // the left padding is 48 - 16 = 32 and the right padding is 1080 - 800 - 48 - 16 = 216,
        // which leaves 832 px, the card plus two small margins. Right-aligned, the two values
        // swap.
        val viewPagerMarginLeft = if (isLeftAlignment) {
            viewPager.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large) - bundleLeftRightMargin
        } else {
            availableWidth - cardInternalMargin - viewPager.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large) - bundleLeftRightMargin
        }

        val viewPagerMarginRight = if (isLeftAlignment) {
            availableWidth - cardInternalMargin - viewPager.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large) - bundleLeftRightMargin
        } else {
            viewPager.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large) - bundleLeftRightMargin
        }
        viewPager.setPadding(
            viewPagerMarginLeft,
            0,
            viewPagerMarginRight,
            0
        )

        // For any kind other than the two bundle types, the pager keeps whatever adapter it
        // already had.
        when (messageKind) {
            is MessageKind.CardBundle -> viewPager.adapter = GenericCardBundleMessageAdapter(
                message = message,
                cards = messageKind.cards,
                messageListeners = listeners,
                alignment = alignment,
                conversationConfiguration = configuration
            )
            is MessageKind.ProductOfferBundle -> viewPager.adapter = ProductOfferBundleMessageAdapter(
                message = message,
                messageKind.productOffers,
                listeners,
                alignment,
                configuration
            )
            else -> Unit
        }
        // Keeping as many offscreen pages as there are cards keeps every page created while
        // swiping. With no adapter the value is 0, which ViewPager raises to its default minimum.
        viewPager.offscreenPageLimit = viewPager.adapter?.count ?: 0
        // Only card bundles carry a title. Other kinds set null so that a recycled holder does not
        // show stale text.
        if ((messageKind as? MessageKind.CardBundle)?.title != null) {
            titleView.text = (messageKind as? MessageKind.CardBundle)?.title
        } else {
            titleView.text = null
        }
        // The title color comes from the configuration per message, so it can differ by sender.
        titleView.setTextColor(configuration.textColorFor(message))
        val typeface = configuration.typeface
        if (typeface != null) {
            titleView.typeface = typeface
        }
    }

    override fun bindAvatar(senderAvatar: SenderAvatar?, previousMessageSharedAvatar: Boolean) {
        // Both arguments are ignored: bundles are always bound with no avatar and with nothing
        // shown.
        super.bindAvatar(SenderAvatar.NoAvatar, isShown = false)
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val messageKind = message.messageKind
        // A non-card bundle yields a null title, which counts as blank. A blank card title is
        // still set as text by bindMessage but gets no bubble.
        if ((messageKind as? MessageKind.CardBundle)?.title.isNullOrBlank().not()) {
            val backgroundColor = configuration.backgroundColorFor(itemView.context, message)
            val strokeColor = configuration.strokeColorFor(message)
            val alignment = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT

            titleView.setBubbleBackgroundWithDefaults(
                backgroundColor = backgroundColor,
                strokeColor = strokeColor,
                alignment = alignment,
                position = Position.ALONE
            )
        } else {
            // Without a bubble, the title's background is removed, its height becomes
            // match-constraint and its bottom margin becomes zero in messageLayout. The title
            // branch above never restores these constraints.
            titleView.background = null
            val set = ConstraintSet()
            set.clone(messageLayout)
            set.constrainHeight(R.id.quavitro_convui_bundle_title, ConstraintSet.MATCH_CONSTRAINT)
            set.setMargin(R.id.quavitro_convui_bundle_title, ConstraintSet.BOTTOM, 0)
            set.applyTo(messageLayout)
        }
    }

    /**
     * This override does not call super; all alignment here is done by editing messageLayout's
     * constraints directly.
     */
    override fun applyAlignment(alignment: SenderAlignment) {
        val set = ConstraintSet()
        set.clone(messageLayout)
        val startSide: Int
        val endSide: Int
        val startMargin: Int
        // Left alignment pins to the parent's left edge with no margin, while right alignment pins
        // to the right edge with the large margin.
        if (alignment == SenderAlignment.LEFT) {
            startSide = ConstraintSet.LEFT
            endSide = ConstraintSet.RIGHT
            startMargin = 0
        } else {
            startSide = ConstraintSet.RIGHT
            endSide = ConstraintSet.LEFT
            startMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large)
        }
        // Each view's opposite side is cleared before connecting, so none stays constrained to
        // both parent edges from an earlier bind.
        set.clear(R.id.quavitro_convui_sender_name, endSide)
        set.connect(R.id.quavitro_convui_sender_name, startSide, ConstraintSet.PARENT_ID, startSide, startMargin)
        set.clear(R.id.quavitro_convui_message_state, endSide)
        set.connect(R.id.quavitro_convui_message_state, startSide, ConstraintSet.PARENT_ID, startSide, startMargin)
        set.clear(R.id.quavitro_convui_bundle_title, endSide)
        set.connect(R.id.quavitro_convui_bundle_title, startSide, ConstraintSet.PARENT_ID, startSide, startMargin)
        set.applyTo(messageLayout)
    }
}
