/*
 * Drives the conversation's RecyclerView: it holds the message list, maps each message kind to a
 * view type, builds the matching holder and binds it together with its neighbouring messages.
 * Updates go through setMessages, which diffs the old and new lists with MessageDiffCallback and
 * dispatches fine-grained change notifications. View types are ordinals of MessageItemType:
 * getItemViewType produces them, and onCreateViewHolder turns them back into enum values, so those
 * two methods and the casts in onBindViewHolder must agree. The optional highlight is applied at
 * bind time, only to ordinary message holders.
 */
package com.quavitro.conversation.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.extensions.extractUrls
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Highlight
import com.quavitro.conversation.ui.models.LoadPastConversationMessage
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.viewholders.ApplePayPaymentMessageViewHolder
import com.quavitro.conversation.ui.viewholders.BundleMessageViewHolder
import com.quavitro.conversation.ui.viewholders.FileMessageViewHolder
import com.quavitro.conversation.ui.viewholders.GenericCardMessageViewHolder
import com.quavitro.conversation.ui.viewholders.ImageMessageViewHolder
import com.quavitro.conversation.ui.viewholders.LinkSentMessageViewHolder
import com.quavitro.conversation.ui.viewholders.LoadPastConversationMessageViewHolder
import com.quavitro.conversation.ui.viewholders.MessageListeners
import com.quavitro.conversation.ui.viewholders.MessageViewHolder
import com.quavitro.conversation.ui.viewholders.PreviewLinkMessageViewHolder
import com.quavitro.conversation.ui.viewholders.ProductOfferMessageViewHolder
import com.quavitro.conversation.ui.viewholders.QuickReplyMessageViewHolder
import com.quavitro.conversation.ui.viewholders.SnoozeMessageViewHolder
import com.quavitro.conversation.ui.viewholders.SystemMessageViewHolder
import com.quavitro.conversation.ui.viewholders.TextMessageViewHolder
import com.quavitro.conversation.ui.viewholders.TransferMessageViewHolder
import com.quavitro.conversation.ui.viewholders.TranslatedMessageViewHolder
import com.quavitro.conversation.ui.viewholders.TypingIndicatorMessageViewHolder
import com.quavitro.conversation.ui.viewholders.VideoEscalationMessageViewHolder
import com.quavitro.conversation.ui.viewholders.WaitingTimeMessageViewHolder

/**
 * messages is the backing list for every position lookup. setMessages changes this list object in
 * place rather than assigning a new one, and subclasses can reach it because it is protected.
 */
internal open class MessageRecyclerViewAdapter(
    protected var messages: MutableList<Message>,
    private val parentWidth: Int,
    private val listener: MessageListeners,
    private val conversationConfiguration: ConversationConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each constant's ordinal is used as the RecyclerView view type, so the order of the constants
     * fixes the integers passed to onCreateViewHolder. Most kinds have their own layout and
     * holder, while both bundle kinds share one.
     */
    enum class MessageItemType {
        TEXT,
        PREVIEW_LINK_TEXT,
        LINK_SENT,
        IMAGE,
        FILE,
        QUICK_REPLY,
        TRANSLATED,
        GENERIC_CARD,
        GENERIC_CARD_BUNDLE,
        PRODUCT_OFFER,
        PRODUCT_OFFER_BUNDLE,
        SNOOZE,
        TRANSFER,
        TYPING_INDICATOR,
        SYSTEM,
        LOAD_PAST_CONVERSATION,
        VIDEO_ESCALATION,
        APPLE_PAY_PAYMENT,
        WAITING_TIME
    }

    /**
     * highlight has no custom setter and triggers no notification, so it only affects holders
     * bound after it is assigned; rows already visible show it once they are rebound.
     */
    var highlight: Highlight? = null

    fun setMessages(newMessages: List<Message>, displayLoadPastConversationView: Boolean = false) {
        val updatedMessages = newMessages.toMutableList().apply {
            // When requested, a LoadPastConversationMessage is inserted at index 0, so every real
            // message sits one position later than in newMessages.
            if (displayLoadPastConversationView)
                add(0, LoadPastConversationMessage())
        }
        // The diff is computed before the backing list is cleared, because MessageDiffCallback
        // reads the old list. Updates are dispatched only after the new contents are in place, so
        // the notified positions match what RecyclerView reads next.
        val diffResult = DiffUtil.calculateDiff(MessageDiffCallback(this.messages, updatedMessages))
        this.messages.clear()
        this.messages.addAll(updatedMessages)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns null for out-of-range positions. This lets onBindViewHolder ask for the neighbours
     * at position - 1 and position + 1, getting null before the first message and after the last.
     */
    protected open fun getItem(position: Int) =
        if (messages.size > position && position >= 0) messages[position] else null

    override fun getItemCount() = messages.size

    /**
     * Indexes messages directly, relying on RecyclerView to pass only positions below
     * getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        val itemKind = messages[position]
        // The when is used as an expression with no else branch, so it must cover every
        // MessageKind subtype; a new subtype won't compile here until it is given a view type.
        return when (itemKind.messageKind) {
            is MessageKind.LinkSent -> MessageItemType.LINK_SENT.ordinal
            is MessageKind.Image -> MessageItemType.IMAGE.ordinal
            is MessageKind.File -> MessageItemType.FILE.ordinal
            is MessageKind.QuickReply -> MessageItemType.QUICK_REPLY.ordinal
            is MessageKind.Translated -> MessageItemType.TRANSLATED.ordinal
            is MessageKind.Card -> MessageItemType.GENERIC_CARD.ordinal
            is MessageKind.CardBundle -> MessageItemType.GENERIC_CARD_BUNDLE.ordinal
            is MessageKind.ProductOffer -> MessageItemType.PRODUCT_OFFER.ordinal
            is MessageKind.ProductOfferBundle -> MessageItemType.PRODUCT_OFFER_BUNDLE.ordinal
            is MessageKind.Snooze -> MessageItemType.SNOOZE.ordinal
            is MessageKind.Transfer -> MessageItemType.TRANSFER.ordinal
            is MessageKind.TypingIndicator -> MessageItemType.TYPING_INDICATOR.ordinal
            is MessageKind.System -> MessageItemType.SYSTEM.ordinal
            is MessageKind.LoadPastConversation -> MessageItemType.LOAD_PAST_CONVERSATION.ordinal
            is MessageKind.VideoEscalation -> MessageItemType.VIDEO_ESCALATION.ordinal
            is MessageKind.ApplePayPayment -> MessageItemType.APPLE_PAY_PAYMENT.ordinal
            is MessageKind.WaitingTime -> MessageItemType.WAITING_TIME.ordinal
            is MessageKind.Text -> {
                // Text containing links gets the preview-link view type. extractUrls runs on every
                // view type lookup.
                if ((itemKind.messageKind as MessageKind.Text).content.extractUrls().isEmpty()) MessageItemType.TEXT.ordinal
                else MessageItemType.PREVIEW_LINK_TEXT.ordinal
            }
        }
    }

    /**
     * Each cast assumes the holder was created for this position's view type. The else branch
     * casts to MessageViewHolder, so the holders for all remaining kinds must extend it, or a
     * ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            when (it.messageKind) {
                is MessageKind.TypingIndicator ->
                    (holder as TypingIndicatorMessageViewHolder).bind(it)

                is MessageKind.System -> {
                    (holder as SystemMessageViewHolder).bind(getItem(position - 1), it)
                }

                is MessageKind.LoadPastConversation ->
                    (holder as LoadPastConversationMessageViewHolder).bind(it)

                is MessageKind.WaitingTime ->
                    (holder as WaitingTimeMessageViewHolder).bind(it)

                else -> {
                    (holder as MessageViewHolder).apply {
                        // The previous and next messages let the holder judge grouping around this
                        // one; at position 0 the previous message is null, and at the last
                        // position the next one is.
                        bindMessage(getItem(position - 1), it, getItem(position + 1))
                        // Only Search and Actions highlights change the binding. Any other
                        // Highlight subtype, or a null highlight, leaves the holder as bindMessage
                        // set it.
                        highlight?.let { highlight ->
                            when (highlight) {
                                is Highlight.Search -> bindSearch(highlight)
                                is Highlight.Actions -> bindActions(it, highlight)
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every layout is inflated with attachToRoot false, because RecyclerView adds the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // values()[viewType] turns the ordinal from getItemViewType back into the enum; an integer
        // outside the enum's range throws.
        return when (MessageItemType.values()[viewType]) {
            MessageItemType.IMAGE -> ImageMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_image, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.FILE -> FileMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_file, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.QUICK_REPLY -> QuickReplyMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_quick_reply, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.TRANSLATED -> TranslatedMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_translated, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.GENERIC_CARD -> GenericCardMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_card, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.PRODUCT_OFFER -> ProductOfferMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_product_offer, parent, false),
                listener, conversationConfiguration
            )
            // Card bundles and product-offer bundles share BundleMessageViewHolder, the only
            // holder that receives parentWidth.
            MessageItemType.GENERIC_CARD_BUNDLE, MessageItemType.PRODUCT_OFFER_BUNDLE -> BundleMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_bundle, parent, false),
                parentWidth, listener, conversationConfiguration
            )
            MessageItemType.SNOOZE -> SnoozeMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_snooze, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.TRANSFER -> TransferMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_transfer, parent, false),
                listener, conversationConfiguration
            )
            // This holder and the waiting-time holder receive only the configuration, not the
            // listener.
            MessageItemType.TYPING_INDICATOR -> TypingIndicatorMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_typing_indicator, parent, false),
                conversationConfiguration
            )
            MessageItemType.SYSTEM -> SystemMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_system, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.LOAD_PAST_CONVERSATION -> LoadPastConversationMessageViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.quavitro_convui_message_load_past_conversation_view,
                    parent, false
                ),
                listener, conversationConfiguration
            )
            MessageItemType.LINK_SENT -> LinkSentMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_link_sent, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.VIDEO_ESCALATION -> VideoEscalationMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_video_escalation, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.PREVIEW_LINK_TEXT -> PreviewLinkMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_preview_link, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.TEXT -> TextMessageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quavitro_convui_message_text, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.APPLE_PAY_PAYMENT -> ApplePayPaymentMessageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.quavitro_convui_message_apple_pay_payment_request, parent, false),
                listener, conversationConfiguration
            )
            MessageItemType.WAITING_TIME -> WaitingTimeMessageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.quavitro_convui_message_waiting_time, parent, false),
                conversationConfiguration
            )
        }
    }

    /**
     * Only typing-indicator holders are reset on recycling; other holders keep their state until
     * they are bound again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is TypingIndicatorMessageViewHolder) {
            holder.reset()
        }
    }
}
