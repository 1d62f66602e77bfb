/*
 * Shows a sent link as a link preview card. bindMessage either loads the preview and wires its
 * click to the listeners, or hides the view, depending on whether the link text is empty.
 * bindContent draws a stateful bubble background whose colours come from resources, not from the
 * configuration. applyAlignment places the preview at the start or end of its LinearLayout parent.
 */
package com.quavitro.conversation.ui.viewholders

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.Position
import com.quavitro.conversation.ui.utils.setStateBubbleBackground
import com.quavitro.conversation.ui.views.previewlink.PreviewLinkView

internal class LinkSentMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    // Views
    private val previewLinkView: PreviewLinkView = view.findViewById(R.id.quavitro_convui_message_link_preview)

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)

        (message.messageKind as MessageKind.LinkSent)
            .takeIf { linkSent -> linkSent.link.isNotEmpty() }
            ?.let { linkSent ->
                previewLinkView.apply {
                    // This is reached only for a non-empty link; an empty link hides the preview
                    // view and clears its click listener.
                    setLoaderColor(configuration.accentColor)
                    // The listener captures this bind's message and link, and it is replaced on
                    // every bind so a recycled view opens the right link.
                    setOnClickListener { listeners.onMessagePreviewLinkClicked(previewLinkView, message, linkSent.link) }
                    // The link text is passed along with the link, and the configuration is handed
                    // to the preview for its styling.
                    loadPreview(linkSent.link, linkSent.text, configuration)
                    visibility = View.VISIBLE
                }
            }
            ?: previewLinkView.apply {
                setOnClickListener(null)
                visibility = View.GONE
            }
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val defaultBackgroundTintColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_dividerColor)

        val position = message.getVerticalPosition(previousMessage, nextMessage)
        val sender = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT
        // Only two bubble shapes are used here. For example, a link that ends a group (END) gets
        // the MIDDLE shape, and a lone link (ALONE) gets the START shape. Because this when is an
        // expression, it must cover every Position value, so adding a new value needs a branch
        // here.
        val backgroundPosition = when (position) {
            Position.ALONE, Position.START -> Position.START
            Position.END, Position.MIDDLE -> Position.MIDDLE
        }

        // The stroke uses the divider colour, and the pressed colour gives touch feedback when the
        // preview is tapped.
        previewLinkView.setStateBubbleBackground(
            backgroundColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_windowBackgroundPrimary),
            pressedColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_windowBackgroundSecondary),
            strokeColor = defaultBackgroundTintColor,
            alignment = sender,
            position = backgroundPosition
        )
    }

    override fun applyAlignment(alignment: SenderAlignment) {
        super.applyAlignment(alignment)
        val gravity = if (alignment == SenderAlignment.LEFT) Gravity.START else Gravity.END

        (previewLinkView.layoutParams as LinearLayout.LayoutParams).apply {
            // The cast requires the preview's parent to be a LinearLayout.
            this.gravity = gravity
        }
    }
}
