/*
 * Applies the given action to each registered chatbox view callback in turn, once per callback.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.chatbox.ChatboxViewCallback

/**
 * Helper function used to notify ChatboxViewCallback.
 */
private fun ConversationControllerImpl.notifyFragment(action: (ChatboxViewCallback) -> Unit) {
    viewCallbacks.forEach {
        action.invoke(it)
    }
}
