/*
 * Binds a single "load past conversation" button as a plain RecyclerView.ViewHolder, outside the
 * MessageViewHolder hierarchy. bind makes the button visible and styles it from the configuration.
 * A click hides the button and hands the message to the listeners.
 */
package com.quavitro.conversation.ui.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message

internal class LoadPastConversationMessageViewHolder(
    view: View,
    private val listeners: MessageListeners,
    private val configuration: ConversationConfiguration
) : RecyclerView.ViewHolder(view) {

    private val loadButton: Button = view.findViewById(R.id.quavitro_convui_load)

    fun bind(message: Message) {
        with(loadButton) {
            // Visibility is reset on every bind because a click sets the button to INVISIBLE, and
            // this holder may be recycled.
            visibility = View.VISIBLE
            // The typeface changes only when the configuration provides one. Otherwise the button
            // keeps its current font.
            configuration.typeface?.let { typeface = it }
            backgroundTintList = ColorStateList.valueOf(configuration.accentColor)
            setOnClickListener {
                // INVISIBLE keeps the row's space, unlike GONE, and blocks repeat taps until the
                // next bind.
                visibility = View.INVISIBLE
                listeners.onLoadPastConversationClicked(message)
            }
        }
    }
}
