/*
 * A linear layout that inflates the chatbox error layout into itself, styles its title and
 * subtitle with the configured chatbox font, and lets callers set the subtitle text.
 */
package com.quavitro.conversation.sdk.feature.chatbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.databinding.QuavitroSdkChatboxErrorViewBinding
import com.quavitro.conversation.sdk.utility.applyFont

internal class ChatboxErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = QuavitroSdkChatboxErrorViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        // The font path is read once, at construction; with no path set, both texts keep their
        // layout styling.
        QuaviTroSDK.chatboxControllerImpl.configuration.fontPath?.let {
            binding.iadivzeChatboxErrorViewTitle.applyFont(context.assets, it)
            binding.iadivzeChatboxErrorViewSubtitle.applyFont(context.assets, it)
        }
    }

    /**
     * Only the subtitle changes; the title keeps its inflated text.
     */
    fun setText(text: String) {
        binding.iadivzeChatboxErrorViewSubtitle.text = text
    }
}
