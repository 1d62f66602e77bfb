package com.quavitro.conversation.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.views.TypewriterView
import com.quavitro.conversation.ui.views.WaitingDotsView

/**
 * ViewHolder for TypingIndicator message.
 * [TypingIndicatorMessageViewHolder.bind] should be called when the view should be displayed and [TypingIndicatorMessageViewHolder.reset] when the view should stop displaying.
 *
 * @property configuration the [ConversationConfiguration] object used for customization
 */
internal class TypingIndicatorMessageViewHolder(
    view: View,
    private val configuration: ConversationConfiguration
) : RecyclerView.ViewHolder(view) {

    private val typewriterView: TypewriterView = view.findViewById(R.id.quavitro_convui_type_writer_view)
    private val waitingDotsView: WaitingDotsView = view.findViewById(R.id.quavitro_convui_waiting_dots_view)

    /**
     * The first content received is always set in full. After that, text that only grows is typed
     * incrementally.
     */
    private var firstRender: Boolean = true

    fun bind(message: Message) {
        waitingDotsView.setDotColor(configuration.accentColor)
        val messageKind = (message.messageKind as MessageKind.TypingIndicator)
        messageKind.content?.let { newText ->
            val currentText = typewriterView.text.toString()

            // Find the position where the current and new text starts differing, -1 when both are the same
            val diffPosition = if (currentText.isEmpty() || newText.isEmpty()) {
                // With an empty current text, the whole new text counts as added from 0.
                0
            } else if (currentText == newText) {
                -1
            } else {
                // Find the first position where the characters start differing
                var index = 0
                while (index < currentText.length && index < newText.length && currentText[index] == newText[index]) {
                    index++
                }
                // Example: "Hel" to "Hello" gives 3, so only "lo" is typed. "Help" to "Hello" also
                // gives 3. Since 3 is within the current text, it falls through to a full replace.
                if (index >= newText.length && index >= currentText.length) -1 else index
            }

            // After the first render, when the new text only extends the current one, type the added part only
            if (!firstRender && diffPosition != -1 && currentText.length <= diffPosition) {
                typewriterView.clear()
                val newTextSubstring = newText.substring(diffPosition)
                typewriterView.addText(newTextSubstring)
            } else {
                typewriterView.clear()
                typewriterView.setText(newText)
                firstRender = false
            }
        } ?: run {
            typewriterView.clear()
            typewriterView.setText("")
            firstRender = false
        }

        configuration.typeface?.let {
            typewriterView.typeface = it
        }

        if (messageKind.isComposing) {
            // Restarting an animation that is already running is avoided.
            if (waitingDotsView.isAnimating().not()) {
                waitingDotsView.startDotsAnimation()
            }
        } else {
            waitingDotsView.stopDotsAnimation()
        }
    }

    /**
     * firstRender stays false, so a later bind can still take the incremental path.
     */
    fun reset() {
        typewriterView.clear()
        waitingDotsView.stopDotsAnimation()
    }
}
