/*
 * Shows a file attachment as a tappable label carrying the file name and an accent-tinted file
 * icon. bindMessage sets the text, the click handler and the tint, and bindContent draws a
 * stateful bubble whose pressed color is a faint accent and whose shape follows the message's
 * vertical position among its neighbours. applyAlignment pushes the label to the start or end of
 * its frame. The kind cast means the holder must only receive file messages.
 */
package com.quavitro.conversation.ui.viewholders

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.setStateBubbleBackground

internal class FileMessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration
) : MessageViewHolder(view, messageListeners, conversationConfiguration) {

    private val fileView: TextView = view.findViewById(R.id.quavitro_convui_message_file)

    override fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        super.bindMessage(previousMessage, message, nextMessage)

        // This is an unchecked cast: a message of any other kind throws ClassCastException.
        val messageKind = message.messageKind as MessageKind.File
        fileView.text = messageKind.file.fileName
        // The listener is replaced on every bind, so it always captures the message currently
        // bound.
        fileView.setOnClickListener { onFileClicked(message, it) }

        // Customizable parameters from configuration
        val accentColor = configuration.accentColor
        // The icon is tinted with the accent color; if the drawable cannot be loaded, the label
        // keeps its previous compound drawables.
        val drawable = AppCompatResources.getDrawable(
            fileView.context,
            R.drawable.quavitro_convui_common_compose_action_file_green
        )
        if (drawable != null) {
            // Wrapping with DrawableCompat before tinting lets setTint apply across API levels.
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, accentColor)
            fileView.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null)
        }
        fileView.setTextColor(accentColor)
        val typeface = configuration.typeface
        if (typeface != null) {
            // The configured typeface is forced to bold; without a typeface, the layout's own
            // style stays in place.
            fileView.setTypeface(typeface, Typeface.BOLD)
        }
    }

    override fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?) {
        val alignment = if (message.isLeftAlignment) Alignment.LEFT else Alignment.RIGHT

        // Customizable parameters from configuration
        val accentColor = configuration.accentColor
        // Despite the variable's name, this window-background color fills the bubble.
        val spinnerColor = ContextCompat.getColor(itemView.context, R.color.quavitro_convui_windowBackgroundPrimary)
        // The pressed color is the accent color at alpha 25 out of 255, roughly 10% opacity. The
        // position comes from the neighbouring messages, so grouped files get joined bubble
        // shapes.
        fileView.setStateBubbleBackground(
            backgroundColor = spinnerColor,
            pressedColor = ColorUtils.setAlphaComponent(accentColor, 25),
            strokeColor = accentColor,
            alignment = alignment,
            position = message.getVerticalPosition(previousMessage, nextMessage)
        )
    }

    /**
     * The click is reported with fileView as the view, which is the same view the listener is
     * attached to.
     */
    private fun onFileClicked(message: Message, view: View) {
        listeners.onMessageClicked(fileView, message)
    }

    /**
     * The cast assumes fileView sits directly inside a FrameLayout; any other parent's layout
     * params would throw here.
     */
    override fun applyAlignment(alignment: SenderAlignment) {
        super.applyAlignment(alignment)
        (fileView.layoutParams as FrameLayout.LayoutParams).gravity =
            if (alignment == SenderAlignment.LEFT) Gravity.START else Gravity.END
    }
}
