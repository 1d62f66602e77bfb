package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.authentication.AuthTokenPeriodicRefresher
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxViewCallback

/**
 * Reports to a chatbox view callback that a token refresh has failed.
 */
internal class ReportTokenRefreshFailure(
    private val tokenRefreshFailure: AuthTokenPeriodicRefresher.TokenRefreshFailure
) : (ChatboxViewCallback) -> Unit {
    /**
     * Passes the refresh failure itself as the error, so the callback receives the original
     * failure object and tells the visitor that the authentication expired.
     */
    override fun invoke(callback: ChatboxViewCallback) {
        callback.onError(tokenRefreshFailure)
    }
}
