/*
 * Immutable styling for the default floating button, consumed by DefaultFloatingButton.update. The
 * anchor is a Gravity flag combination, bottom-start by default. Tints are ARGB colour ints.
 * iconResIds maps conversation channels to drawables, and missing channels fall back to the chat
 * icon. As a data class, copy() can change a single setting.
 */
package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel

data class DefaultFloatingButtonConfiguration(
  @field:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val anchor: Int = Gravity.BOTTOM or Gravity.START,
  val margins: DefaultFloatingButtonMargins = DefaultFloatingButtonMargins(),
  @param:ColorInt val backgroundTint: Int = 0xFF1BC74E.toInt(),
  @param:ColorInt val iconTint: Int = 0xFFF4F4F5.toInt(),
  val iconResIds: Map<ConversationChannel, Int> = mapOf(
    ConversationChannel.CHAT to R.drawable.quavitro_sdk_ic_chat,
    ConversationChannel.VIDEO to R.drawable.quavitro_sdk_ic_video,
  )
)
