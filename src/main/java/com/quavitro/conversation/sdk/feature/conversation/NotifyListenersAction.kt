package com.quavitro.conversation.sdk.feature.conversation

/**
 * Helper function used to notify listeners.
 */
private fun ConversationControllerImpl.notifyListeners(action: (ConversationListener) -> Unit) {
    // Runs the action once per listener; an empty list does nothing.
    listeners.forEach {
        action.invoke(it)
    }
}
