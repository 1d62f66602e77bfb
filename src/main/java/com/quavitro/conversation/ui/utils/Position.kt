/*
 * Gives the place of an item in a sequence along one axis. computeBubbleRadius reads it for both
 * vertical and horizontal placement to choose big or small corners.
 */
package com.quavitro.conversation.ui.utils

enum class Position {
    ALONE,
    START,
    MIDDLE,
    END
}
