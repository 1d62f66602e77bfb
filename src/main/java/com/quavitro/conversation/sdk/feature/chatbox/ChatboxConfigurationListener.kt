package com.quavitro.conversation.sdk.feature.chatbox

/**
 * Told when setupChatbox stores a new configuration while an activity is shown.
 */
internal interface ChatboxConfigurationListener {
    fun onUpdate(configuration: ChatboxConfiguration)
}
