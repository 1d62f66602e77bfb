/*
 * Holds the chat's visual settings and resolves colors for each message. Each resolver picks the
 * incoming configuration when the message is left-aligned and the outgoing one otherwise.
 */
package com.quavitro.conversation.ui.models

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.quavitro.conversation.sdk.R

internal class ConversationConfiguration(
    val senderId: String,
    val typeface: Typeface? = null,
    val incomingMessageConfiguration: MessageConfiguration = MessageConfiguration(Color.GRAY, Color.BLACK, null),
    val outgoingMessageConfiguration: MessageConfiguration = MessageConfiguration(Color.GREEN, Color.WHITE, null),
    val accentColor: Int = Color.BLUE
) {
    fun backgroundColorFor(context: Context, message: Message): Int {
        return when {
            (message.isLeftAlignment) -> incomingMessageConfiguration.backgroundColor ?: ContextCompat.getColor(context, R.color.quavitro_convui_windowBackgroundPrimary)
            else -> outgoingMessageConfiguration.backgroundColor ?: ContextCompat.getColor(context, R.color.quavitro_convui_windowBackgroundPrimary)
        }
    }

    /**
     * Unlike the background, no fallback applies here, so a null stroke color is passed on to the
     * caller as null.
     */
    fun strokeColorFor(message: Message): Int? {
        return when {
            (message.isLeftAlignment) -> incomingMessageConfiguration.strokeColor
            else -> outgoingMessageConfiguration.strokeColor
        }
    }

    fun textColorFor(message: Message): Int {
        return when {
            (message.isLeftAlignment) -> incomingMessageConfiguration.textColor
            else -> outgoingMessageConfiguration.textColor
        }
    }
}
