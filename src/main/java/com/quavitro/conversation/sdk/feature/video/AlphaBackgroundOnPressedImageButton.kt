package com.quavitro.conversation.sdk.feature.video

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.quavitro.conversation.sdk.R

/**
 * Round call button whose background turns half transparent while it is pressed.
 */
internal class AlphaBackgroundOnPressedImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        background?.alpha = if (isPressed) PRESSED_ALPHA else OPAQUE
    }

    /**
     * On: elephant background; off: firebrick background. The activated state follows, so a
     * state-list icon can show the on and off pictures.
     */
    fun update(enabled: Boolean) {
        isActivated = enabled
        backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (enabled) R.color.quavitro_elephant else R.color.quavitro_firebrick)
        )
    }

    private companion object {
        const val PRESSED_ALPHA = 128
        const val OPAQUE = 255
    }
}
