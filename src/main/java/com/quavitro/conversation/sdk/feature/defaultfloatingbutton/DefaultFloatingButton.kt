/*
 * A RelativeLayout that inflates the floating-button layout into itself and restyles it on each
 * call to update. Update positions the view through its FrameLayout.LayoutParams, tints the
 * background and icon, picks the icon for the conversation channel and toggles the badge. It then
 * adds window insets to the margins. Clicks are routed to the inner background view instead of the
 * whole layout.
 */
package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.databinding.QuavitroSdkDefaultFloatingButtonBinding
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import dev.chrisbanes.insetter.InsetterApplyTypeDsl
import dev.chrisbanes.insetter.InsetterDsl
import dev.chrisbanes.insetter.applyInsetter

internal class DefaultFloatingButton(context: Activity) : RelativeLayout(context, null, 0) {
  private val binding: QuavitroSdkDefaultFloatingButtonBinding =
    QuavitroSdkDefaultFloatingButtonBinding.inflate(LayoutInflater.from(context), this)

  init {
    // Set at creation so the button can be looked up by this id before it is attached.
    id = R.id.quavitro_sdk_default_floating_button
  }

  /**
   * Must run after the view has FrameLayout.LayoutParams, for example once added to a FrameLayout;
   * otherwise the cast below throws.
   */
  fun update(
    configuration: DefaultFloatingButtonConfiguration,
    badgeVisible: Boolean,
    conversationChannel: ConversationChannel
  ) {
    logToSdk(Logger.Level.VERBOSE, "update ${conversationChannel.name} badge:$badgeVisible", null)
    (layoutParams as FrameLayout.LayoutParams)
      .apply {
        gravity = configuration.anchor
        // setMargins fills left and right; the following start/end assignments make the horizontal
        // margins follow layout direction.
        setMargins(
          configuration.margins.start,
          configuration.margins.top,
          configuration.margins.end,
          configuration.margins.bottom
        )
        marginStart = configuration.margins.start
        marginEnd = configuration.margins.end
      }
      .also { layoutParams = it }

    binding.background.backgroundTintList =
      ColorStateList.valueOf(configuration.backgroundTint)

    configuration.iconResIds[conversationChannel].let { resId ->
      binding.icon.apply {
        // A channel with no entry in iconResIds gets the chat icon; e.g. an empty map shows the
        // chat icon for VIDEO too.
        setImageResource(resId ?: R.drawable.quavitro_sdk_ic_chat)
        imageTintList = ColorStateList.valueOf(configuration.iconTint)
      }
    }
    binding.quavitroSdkConversationButtonBadge.isVisible = badgeVisible

    // Runs on every update, so inset handling is re-applied with the latest configuration.
    applyInsetter { configureInsets() }
    invalidate()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    logToSdk(Logger.Level.VERBOSE, "onAttachedToWindow", null)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    logToSdk(Logger.Level.VERBOSE, "onDetachedFromWindow", null)
  }

  /**
   * Forwarded to the background child, so only that view receives the listener; the outer layout
   * itself is not made clickable.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    binding.background.setOnClickListener(l)
  }

  // Applies margins for the first two inset types of the insetter DSL
  private fun InsetterDsl.configureInsets() {
    type(true, true) {
      configureInsetTypes()
    }
  }

  private fun InsetterApplyTypeDsl.configureInsetTypes() {
    margin()
  }
}
