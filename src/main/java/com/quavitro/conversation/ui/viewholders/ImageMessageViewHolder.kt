/*
 * Shows image messages in a ShapeableImageView loaded through Glide. bindContent shapes the image
 * as a bubble from the sender side and its position among neighbouring messages. bindMessage runs
 * the base binding, then resets the click handler and installs a long-click handler. It starts a
 * Glide request that shows a placeholder while loading and on error. A click handler comes back
 * only once an image has actually loaded. applyAlignment places the image at the start or end of
 * its FrameLayout.
 */
package com.quavitro.conversation.ui.viewholders

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.setBubbleShape

internal class ImageMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    private val imageView: ShapeableImageView = view.findViewById(R.id.quavitro_convui_message_image)

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val alignment = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT
        imageView.setBubbleShape(
            alignment = alignment,
            position = message.getVerticalPosition(previousMessage, nextMessage),
            null,
            false
        )
    }

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)
        // Clearing the click first keeps a recycled holder from opening the previous message's
        // image before the new one has loaded.
        imageView.setOnClickListener(null)

        imageView.setOnLongClickListener {
            // Returning true consumes the long press, so no click fires after it.
            listeners.onMessageLongClicked(imageView, message)
            true
        }

        val placeholderDrawable = AppCompatResources.getDrawable(
            itemView.context, R.drawable.quavitro_convui_image_placeholder
        )
        // The cast throws if the message kind is not MessageKind.Image.
        val image = (message.messageKind as MessageKind.Image).image
        Glide.with(itemView.context)
            .load(image.url)
            .apply(RequestOptions().placeholder(placeholderDrawable).error(placeholderDrawable))
            .let { requestBuilder ->
                if (image.mimeType.contains("gif")) {
                    requestBuilder.fitCenter()
                        .transition(DrawableTransitionOptions.withCrossFade())
                } else {
                    requestBuilder.centerCrop()
                }
            }.into(
                object : DrawableImageViewTarget(imageView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // This runs only after a successful load. If the load fails, the
                        // placeholder stays on screen and the click listener stays null, so
                        // tapping a broken image does nothing.
                        super.onResourceReady(resource, transition)
                        imageView.setOnClickListener {
                            listeners.onMessageClicked(imageView, message)
                        }
                    }
                }
            )
    }

    override fun applyAlignment(alignment: SenderAlignment) {
        super.applyAlignment(alignment)
        (imageView.layoutParams as FrameLayout.LayoutParams).apply {
            // LEFT maps to Gravity.START and any other alignment maps to Gravity.END. The cast
            // requires the image's parent to be a FrameLayout.
            gravity = if (alignment == SenderAlignment.LEFT) {
                Gravity.START
            } else {
                Gravity.END
            }
        }
    }
}
