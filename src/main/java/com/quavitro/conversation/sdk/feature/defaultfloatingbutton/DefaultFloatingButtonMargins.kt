package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

/**
 * Holds the margins appliable to the [DefaultFloatingButton].
 */
data class DefaultFloatingButtonMargins(
    val start: Int = 12,
    val top: Int = 12,
    val end: Int = 12,
    val bottom: Int = 12
)
