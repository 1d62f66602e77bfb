/*
 * Starts an auth token refresh after a failed reconnection and suspends until that refresh job
 * finishes.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.authentication.AuthTokenRefresher

internal suspend fun handleReconnectionFailed() {
    val authTokenRefreshJob = AuthTokenRefresher.refresh()
    authTokenRefreshJob.join()
}
