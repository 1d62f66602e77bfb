/*
 * Supplies a ViewPager with one page per product offer in a bundle message, and forwards action
 * taps on an offer to the message listeners along with the enclosing message. instantiateItem
 * inflates, binds and adds a page, returning the root view as its key. destroyItem removes that
 * view, and isViewFromObject matches a page by equality with the key. The adapter registers itself
 * as each offer view's click listener.
 */
package com.quavitro.conversation.ui.adapters

import android.content.Context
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
import com.quavitro.conversation.ui.views.ProductOfferView

internal class ProductOfferBundleMessageAdapter(
    private val message: Message,
    private val productOffers: List<MessageKind.ProductOffer>,
    private val messageListeners: MessageListeners,
    private val alignment: Alignment,
    private val conversationConfiguration: ConversationConfiguration?
) : PagerAdapter(), ProductOfferView.ProductOfferClickListener {

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount() = productOffers.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating against the container without attaching gives the view layout parameters from
        // the item XML. addView below keeps those parameters, whereas the card bundle adapter sets
        // a fixed width.
        val view = inflater.inflate(R.layout.quavitro_convui_product_offer_bundle_item, container, false)
        view.findViewById<ProductOfferView>(R.id.quavitro_convui_product_offer_bundle_item).apply {
            // this@ is needed because inside apply a plain this refers to the ProductOfferView.
            setClickListener(this@ProductOfferBundleMessageAdapter)
            bindProductOfferWithAlignment(productOffers[position], conversationConfiguration, alignment)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun onActionClicked(
        view: TextView,
        productOffer: MessageKind.ProductOffer,
        action: MessageAttachment.Action
    ) {
        messageListeners.onProductOfferActionClicked(view, message, productOffer, action)
    }
}
