package com.quavitro.conversation.sdk.feature.chatbox

import com.quavitro.conversation.sdk.feature.conversation.SdkMessage

/**
 * Events the chatbox view reports to its host, with errors split by source: loading, sending,
 * unexpected and general.
 */
internal interface ChatboxViewCallback {
    fun onError(error: Throwable)
    fun onClose()
    fun onMessageSent(message: SdkMessage)
    fun onMessageReceived(message: SdkMessage)
    fun onMessageRead(message: SdkMessage)
    fun onUnexpectedError(error: Throwable)
    fun onSendError(error: Throwable)
    fun onMessageFailed(message: SdkMessage)
    fun onLoadError(error: Throwable)
    fun onReady()
    fun onLoadingChanged(isLoading: Boolean)
    fun onStateChanged(canSendMessages: Boolean, isAgentTyping: Boolean)
    fun onTitleChanged(title: String)
    fun onRefresh()
}
