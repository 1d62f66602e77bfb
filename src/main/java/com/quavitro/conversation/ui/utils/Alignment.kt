/*
 * Module-internal horizontal alignment with only two values, left or right.
 */
package com.quavitro.conversation.ui.utils

internal enum class Alignment {
    LEFT,
    RIGHT
}
