/*
 * Waits until one minute before a JWT expires, then calls AuthTokenRefresher.refresh, whose
 * success path calls scheduleRefresh again with the new token, so refreshes repeat for as long as
 * each one succeeds.
 */
package com.quavitro.conversation.sdk.feature.authentication

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Date

internal object AuthTokenPeriodicRefresher {
    private var refreshJob: Job? = null

    var refreshDelay: Long = 0L

    fun scheduleRefresh(jwt: JWT) {
        logToSdk(Logger.Level.VERBOSE, "refreshToken", null)
        // Cancelling the previous wait keeps at most one pending refresh scheduled by this object.
        refreshJob?.cancel()
        refreshJob = QuaviTroSDK.ioSdkScope {
            val now = Date().time
            val expiration = jwt.expirationDate.time

            // Refresh one minute before the token expires
            refreshDelay = expiration - now - 60 * 1000

            logToSdk(Logger.Level.VERBOSE, "now: $now exp: $expiration => refresh scheduled in $refreshDelay ms", null)

            // For a token that expires in ten minutes this waits 600000 − 60000 = 540000 ms; a
            // token with under a minute left gives a non-positive delay, which returns at once.
            delay(refreshDelay)

            this@AuthTokenPeriodicRefresher.logToSdk(Logger.Level.VERBOSE, "refresh", null)

            QuaviTroSDK.ioSdkScope {
                AuthTokenRefresher.refresh()
            }
        }
    }

    class TokenRefreshFailure : Exception()
}
