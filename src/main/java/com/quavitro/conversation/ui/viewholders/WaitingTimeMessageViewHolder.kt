/*
 * Shows an estimated waiting time rendered from markdown, with an info icon that is visible only
 * for the DELAY estimation type. Tapping the icon opens a dialog with a fixed tooltip text.
 */
package com.quavitro.conversation.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.WaitingTimeEstimationType
import com.quavitro.conversation.ui.utils.createMarkwon

/**
 * ViewHolder for WaitingTime message.
 *
 * @property contentView the [TextView] where to display the appropriate message
 * @property configuration the [ConversationConfiguration] object used for customization
 */
internal class WaitingTimeMessageViewHolder(
    view: View,
    private val configuration: ConversationConfiguration
) : RecyclerView.ViewHolder(view) {

    private val contentView = view.findViewById<TextView>(R.id.quavitro_convui_message_waiting_time_content)
    private val tooltipView = view.findViewById<ImageView>(R.id.quavitro_convui_message_waiting_time_tooltip)

    fun bind(message: Message) {
        // The cast throws if the message is not a WaitingTime message.
        val messageKind = (message.messageKind as MessageKind.WaitingTime)

        configuration.typeface?.let { contentView.typeface = it }
        // A new Markwon instance is created on every bind. The typeface is set before the markdown
        // is rendered into the view.
        val markwon = contentView.context.createMarkwon(null)
        markwon.setMarkdown(contentView, messageKind.content)

        // Visibility is set both ways because the holder is recycled; the click listener is
        // attached even when the icon is hidden.
        tooltipView.isVisible = (messageKind.estimationType == WaitingTimeEstimationType.DELAY)
        tooltipView.setOnClickListener { showTooltip(tooltipView) }
    }

    private fun showTooltip(tooltipView: ImageView) {
        // The dialog has only a message and no buttons; it uses AlertDialog's default cancelable
        // behavior.
        AlertDialog.Builder(tooltipView.context)
            .setMessage(R.string.quavitro_waiting_time_tooltip)
            .create()
            .show()
    }
}
