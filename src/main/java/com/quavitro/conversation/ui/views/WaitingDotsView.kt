/*
 * Animates three dots that hop up and back in a staggered wave, repeating until stopped.
 * startDotsAnimation builds one animator per dot and plays them together in a set whose end
 * listener restarts it after a 400 ms pause; stopDotsAnimation cancels the set and the dot
 * animators and drops their listeners. The animating flag only records which of the two was called
 * last. setDotColor tints the dots and a faint version of the container.
 */
package com.quavitro.conversation.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.quavitro.conversation.sdk.databinding.QuavitroConvuiWaitingDotsViewBinding

internal class WaitingDotsView : LinearLayout {

    private val binding: QuavitroConvuiWaitingDotsViewBinding
    /**
     * Set by the start and stop calls, not by the animators themselves.
     */
    private var animating: Boolean = false

    private var dot1Animator: ObjectAnimator? = null
    private var dot2Animator: ObjectAnimator? = null
    private var dot3Animator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null

    constructor(context: Context) : super(context) {
        binding = QuavitroConvuiWaitingDotsViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = QuavitroConvuiWaitingDotsViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = QuavitroConvuiWaitingDotsViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun isAnimating() = animating

    fun startDotsAnimation() {
        dot1Animator = createDotAnimator(binding.quavitroConvuiWaitingDot1, 0)
        // Offsets of 0, 66 and 133 ms make the dots rise one after another rather than together.
        dot2Animator = createDotAnimator(binding.quavitroConvuiWaitingDot2, 66)
        dot3Animator = createDotAnimator(binding.quavitroConvuiWaitingDot3, 133)

        animatorSet = AnimatorSet()
        animatorSet?.apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The pause is set only after the first pass ends, so the first wave starts at
                    // once and each later one waits 400 ms.
                    startDelay = 400
                    start()
                }
            })
            playTogether(dot1Animator, dot2Animator, dot3Animator)
            start()
        }
        animating = true
    }

    fun stopDotsAnimation() {
        animatorSet?.apply {
            cancel()
            removeAllListeners()
        }
        dot1Animator?.apply {
            cancel()
            removeAllListeners()
        }
        dot2Animator?.apply {
            cancel()
            removeAllListeners()
        }
        dot3Animator?.apply {
            cancel()
            removeAllListeners()
        }
        animating = false
    }

    fun setDotColor(@ColorInt dotColor: Int) {
        // The alpha is on the 0–255 scale, so 25 gives the container a tint of about 10% opacity
        // in the dot color.
        val backgroundAlpha = 100 / 4
        val backgroundColor = ColorUtils.setAlphaComponent(dotColor, backgroundAlpha)

        DrawableCompat.setTint(binding.container.background, backgroundColor)
        DrawableCompat.setTint(binding.quavitroConvuiWaitingDot1.background, dotColor)
        DrawableCompat.setTint(binding.quavitroConvuiWaitingDot2.background, dotColor)
        DrawableCompat.setTint(binding.quavitroConvuiWaitingDot3.background, dotColor)
    }

    private fun createDotAnimator(dotImageView: ImageView, delay: Int): ObjectAnimator {
        // Translation is in pixels, so the dot rises 15 px.
        val translationValues = floatArrayOf(0f, -15f)
        val pvhTranslateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, *translationValues)
        val pvhInterpolator =
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, *floatArrayOf(0f))
        return ObjectAnimator.ofPropertyValuesHolder(dotImageView, pvhInterpolator, pvhTranslateY)
            .apply {
                // One reverse repeat makes each dot go up for 200 ms and back down for 200 ms; the
                // third dot thus ends 533 ms after the set starts.
                repeatCount = 1
                repeatMode = ObjectAnimator.REVERSE
                duration = 200
                startDelay = delay.toLong()
            }
    }
}
