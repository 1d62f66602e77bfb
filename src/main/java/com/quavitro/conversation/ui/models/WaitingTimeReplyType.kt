/*
 * Distinguishes a first reply from later replies; the empty companion admits extensions.
 */
package com.quavitro.conversation.ui.models

enum class WaitingTimeReplyType {
    FIRST_REPLY,
    REPLY;

    companion object
}
