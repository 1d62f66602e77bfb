package com.quavitro.conversation.sdk.feature.chatbox

import com.quavitro.conversation.sdk.feature.conversation.SdkMessage

/**
 * Events the conversation controller reports to the open chatbox view, with errors split by
 * source: loading, connection, satisfaction and general.
 */
internal interface ChatboxViewCallback {
    fun onError(error: Throwable)
    fun onVisitorBlocked()
    fun onMessageSending(message: SdkMessage)
    fun onMessageReceived(message: SdkMessage)
    fun onMessageAdded(message: SdkMessage)
    fun onConnectionError(error: Throwable)
    fun onSatisfactionError(error: Throwable)
    fun onMessageFailed(message: SdkMessage)
    fun onLoadError(error: Throwable)
    fun onConversationLoaded()
    fun refreshMessages(isLoading: Boolean)
    fun updateInputState(isEnabled: Boolean, isReady: Boolean)
    fun onFileTooLarge()
    fun onEscalationStarted(correlationId: String)
    fun enableFileUpload()
}
