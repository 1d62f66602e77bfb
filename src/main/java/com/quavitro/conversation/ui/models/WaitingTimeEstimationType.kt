/*
 * Enumerates four waiting-time estimation kinds; the empty companion permits extension functions.
 */
package com.quavitro.conversation.ui.models

enum class WaitingTimeEstimationType {
    DATE,
    DELAY,
    EXCEEDED,
    NOT_DETERMINED;

    companion object
}
