/*
 * Supplies a ViewPager with one page per card in a card-bundle message, and sends card action taps
 * back to the message listeners. instantiateItem inflates, binds and adds a page, then returns the
 * root view as that page's key. destroyItem removes that view, and isViewFromObject matches a page
 * by equality with the key. Each card view gets this adapter as its click listener, so
 * onActionClicked can add the enclosing message before forwarding the tap.
 */
package com.quavitro.conversation.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.viewholders.MessageListeners
import com.quavitro.conversation.ui.views.GenericCardView

internal class GenericCardBundleMessageAdapter(
    private val message: Message,
    private val cards: List<MessageKind.Card>,
    private val messageListeners: MessageListeners,
    private val alignment: Alignment,
    private val conversationConfiguration: ConversationConfiguration?
    ) : PagerAdapter(), GenericCardView.GenericCardClickListener {

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount() = cards.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // Inflated without attaching, so the explicit layout parameters passed to addView below
        // decide the page size.
        val view = inflater.inflate(R.layout.quavitro_convui_generic_card_bundle_item, container, false)
        val cardView = view.findViewById<GenericCardView>(R.id.quavitro_convui_generic_card_bundle_item)
        cardView.setClickListener(this)
        cardView.bindWithAlignment(cards[position], conversationConfiguration, alignment)
        // Each page gets the fixed card-width dimension instead of the container's width, and
        // wraps its content vertically.
        container.addView(
            view,
            ViewGroup.LayoutParams(
                container.context.resources.getDimensionPixelSize(R.dimen.quavitro_convui_message_card_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun onActionClicked(view: TextView, card: MessageKind.Card, action: MessageAttachment.Action) {
        messageListeners.onCardActionClicked(view, message, card, action)
    }
}
