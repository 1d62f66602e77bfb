/*
 * Binds a system message into a list row. It shows a date header only when the message falls on a
 * different day from the one before it, sets the system text, and sends clicks, long clicks and
 * taps on URLs in that text to the shared listener. Every call resets visibility and listeners, so
 * a recycled holder keeps nothing from its previous message. The date view may be absent from the
 * layout, in which case the safe calls skip every date step.
 */
package com.quavitro.conversation.ui.viewholders

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.extensions.extractUrls
import com.quavitro.conversation.ui.extensions.setClickableSpans
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.utils.formatMessageTimestamp

internal class SystemMessageViewHolder(view: View, private val messageClickListener: MessageListeners, private val conversationConfiguration: ConversationConfiguration) : RecyclerView.ViewHolder(view) {
    private val systemMessageTextView: TextView = view.findViewById(R.id.quavitro_convui_message_system_content)
    private val dateTextView: TextView? = view.findViewById(R.id.quavitro_convui_message_date)

    fun bind(previousMessage: Message?, message: Message) {

        // Both branches set visibility explicitly because a recycled holder may still carry the
        // state of an earlier message.
        if (!message.isSameDays(previousMessage)) {
            this.dateTextView?.visibility = View.VISIBLE
        } else {
            this.dateTextView?.visibility = View.GONE
        }

        this.dateTextView?.text = formatMessageTimestamp(this.itemView.context, message.sentDate)

        // This cast throws if the message is not a System kind, so only system messages may be
        // routed to this holder.
        val messageSystem = message.messageKind as MessageKind.System
        val systemContent = messageSystem.content
        systemMessageTextView.apply {
            text = systemContent
            setOnLongClickListener {
                messageClickListener.onMessageLongClicked(systemMessageTextView, message)
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return@setOnLongClickListener true
            }
            setOnClickListener { messageClickListener.onMessageClicked(systemMessageTextView, message) }
            // Only URLs found in the content become clickable spans. Each link string is parsed
            // into a Uri before it reaches the listener.
            setClickableSpans(systemContent.extractUrls()) { link ->
                messageClickListener.onMessageLinkClicked(message, Uri.parse(link))
            }
        }
        conversationConfiguration.typeface?.let { systemMessageTextView.typeface = it }

    }
}
