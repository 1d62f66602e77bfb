/*
 * Renders a payment message in one of three states (request, failed or succeeded) inside a chat
 * list row. bindMessage runs the base binding, then sets the title and, for requests only, fills a
 * nested RecyclerView with description/price rows through the private adapter. bindContent draws
 * the bubble with a stroke color chosen by state, and applyAlignment flips the content layout's
 * direction. Both bind methods cast the message kind to the payment type, so this holder must only
 * ever be bound to payment messages.
 */
package com.quavitro.conversation.ui.viewholders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.Position
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults

internal class ApplePayPaymentMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    /**
     * Views are looked up once when the holder is created and reused for every message it is later
     * bound to.
     */
    private val titleView: TextView = view.findViewById(R.id.quavitro_convui_payment_title)
    private val itemsRecyclerView: RecyclerView = view.findViewById(R.id.quavitro_convui_payment_items)
    private val paymentContainer: LinearLayout = view.findViewById(R.id.quavitro_convui_payment_container)
    private val contentLayout: LinearLayout = view.findViewById(R.id.quavitro_convui_message_content_layout)

    /**
     * Colors are resolved once per holder and passed to each items adapter that this holder
     * creates.
     */
    private val primaryTextColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_textColorPrimary)
    private val secondaryTextColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_textColorSecondary)

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)

        // This is an unchecked cast: a message of any other kind throws ClassCastException here.
        val messageKind = message.messageKind as MessageKind.ApplePayPayment

        // Items are only listed for payment requests
        itemsRecyclerView.isVisible = messageKind is MessageKind.ApplePayPayment.Request

        // Set title
        when (messageKind) {
            is MessageKind.ApplePayPayment.Request -> {
                val typeface = configuration.typeface
                titleView.text = SpannableString(messageKind.title).apply {
                    // The whole title is bolded, because the span runs from 0 to the full length;
                    // an empty title gets an empty span.
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // With no configured typeface, the title keeps the typeface from its layout.
                if (typeface != null) {
                    titleView.typeface = typeface
                }
                // A fresh adapter is built on every bind, so a recycled holder replaces the
                // previous message's rows instead of updating them.
                itemsRecyclerView.adapter = PaymentItemsAdapter(itemView.context, messageKind.items, primaryTextColor, secondaryTextColor, typeface)
            }

            is MessageKind.ApplePayPayment.Failed -> {
                // Failed and succeeded titles are plain text with no bold span, and the items list
                // was already hidden above.
                titleView.text = messageKind.text
            }

            is MessageKind.ApplePayPayment.Succeeded -> {
                titleView.text = messageKind.text
            }
        }
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val alignment = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT
        val backgroundColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_windowBackgroundPrimary)
        // The stroke color encodes the state: neutral for a request, firebrick for failed, azure
        // for succeeded. The when has no else, so a new payment subtype needs a branch here.
        val messageState = when (message.messageKind as MessageKind.ApplePayPayment) {
            is MessageKind.ApplePayPayment.Request -> R.color.quavitro_neutral
            is MessageKind.ApplePayPayment.Failed -> R.color.quavitro_firebrick
            is MessageKind.ApplePayPayment.Succeeded -> R.color.quavitro_azure
        }.let { ContextCompat.getColor(itemView.context, it) }
        // Payment bubbles are always drawn as standalone shapes, whatever the neighbouring
        // messages are.
        paymentContainer.setBubbleBackgroundWithDefaults(
            backgroundColor = backgroundColor,
            strokeColor = messageState,
            alignment = alignment,
            position = Position.ALONE
        )
    }

    override fun applyAlignment(alignment: SenderAlignment) {
        super.applyAlignment(alignment)
        // Left-aligned senders get right-to-left direction, which reverses the horizontal order of
        // contentLayout's children; right-aligned senders get left-to-right.
        contentLayout.layoutDirection = if (alignment == SenderAlignment.LEFT) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Each item pair is read as (description, price) and shown as one bulleted line.
     */
    private class PaymentItemsAdapter(
        context: Context,
        private val items: List<Pair<String, String>>,
        private val primaryTextColor: Int,
        private val secondaryTextColor: Int,
        private val typeface: Typeface?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * The dimension is truncated to whole pixels. It serves as the bullet gap and, on API 28
         * and later, halved as the bullet radius.
         */
        private val bulletGap = context.resources.getDimension(R.dimen.quavitro_common_margin_small).toInt()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The first element of the pair is the description, and the second is the price.
            val (description, price) = items[position]
            (holder as ViewHolder).bindItem(description, price)
        }

        /**
         * There is a single view type, so every row inflates the same item layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.quavitro_convui_message_apple_pay_payment_request_item, parent, false)
            return ViewHolder(view)
        }

        /**
         * The holder is inner so that it can read the adapter's colors, gap and typeface.
         */
        inner class ViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            private val textView: TextView = itemView.findViewById(R.id.quavitro_convui_payment_item)

            @SuppressLint("SetTextI18n")
            fun bindItem(description: String, price: String) {
                // Example: "Shipping" and "$5" give "Shipping - $5", which has length 13. The
                // spans then run from 8 + 2 = 10 to 13, covering " $5", so the price is bold and
                // primary-colored, including the space before it.
                val spannableString = SpannableString("$description - $price").apply {
                    setSpan(StyleSpan(Typeface.BOLD), description.length + 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(primaryTextColor), description.length + 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The BulletSpan constructor with a radius exists only from API 28, so older
                    // devices get the default bullet size.
                    val bulletSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        BulletSpan(bulletGap, secondaryTextColor, bulletGap / 2)
                    } else {
                        BulletSpan(bulletGap, secondaryTextColor)
                    }
                    // The bullet span is attached at the very start of the text, in the secondary
                    // color.
                    setSpan(bulletSpan, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                textView.text = spannableString
                // Unlike the title, the typeface is assigned even when it is null.
                textView.typeface = typeface
            }
        }
    }
}
