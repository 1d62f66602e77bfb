/*
 * Side a sender's bubbles sit on; messages group only with the same alignment.
 */
package com.quavitro.conversation.ui.models

enum class SenderAlignment {
    LEFT, RIGHT
}
