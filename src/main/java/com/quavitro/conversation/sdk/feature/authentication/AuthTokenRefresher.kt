/*
 * Refreshes the visitor token. refresh starts at most one refresh job at a time under a mutex and
 * hands concurrent callers that same job. refreshToken fetches a new JWT, stores it and
 * reschedules the periodic refresh, or on failure reports the error and clears the stored token.
 */
package com.quavitro.conversation.sdk.feature.authentication

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.utility.sendEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

internal object AuthTokenRefresher {
    private var refreshJob: Job? = null
    private val refreshMutex = Mutex()

    internal suspend fun refresh(): Job {
        logToSdk(Logger.Level.VERBOSE, "refresh", null)
        // The mutex makes the check and the assignment of refreshJob one atomic step, so two
        // callers cannot both start a job.
        return refreshMutex.withLock {
            val current = refreshJob
            if (current != null) {
                logToSdk(Logger.Level.VERBOSE, "Refresh ongoing, waiting for it to finish", null)
                current
            } else {
                logToSdk(Logger.Level.VERBOSE, "No refresh ongoing, starting a new one", null)
                val job = QuaviTroSDK.ioSdkScope {
                    refreshToken()
                }
                refreshJob = job
                logToSdk(Logger.Level.VERBOSE, "Job set", null)
                job
            }
        }
    }

    private suspend fun refreshToken() {
        logToSdk(Logger.Level.VERBOSE, "refreshToken", null)
        val response = QuaviTroSDK.graphQLApi.getRefreshedToken()
        // A success whose raw token is blank takes the failure path.
        if (response is ApiResponse.Success && response.value.rawString.isNotBlank()) {
            response.logToSdk(Logger.Level.VERBOSE, "Token refresh succeeded", null)
            PreferencesAccessor.putValue(PreferenceItem.VISITOR_JWT_TOKEN.key, response.value.rawString, false)
            AuthTokenPeriodicRefresher.scheduleRefresh(response.value)
        } else {
            response.logToSdk(Logger.Level.VERBOSE, "Token refresh failed", null)

            // The stored token is read before it is removed below, so its expiry can still be
            // checked.
            val currentToken = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "")
            if (currentToken.isNotBlank()) {
                val jwt = JWT(currentToken)
                // Push notifications are disabled only when the old token had not yet expired.
                if (Date().before(jwt.expirationDate)) {
                    QuaviTroSDK.notificationControllerImpl.disablePushNotifications(null)
                }
            }
            response.sendEvent(AuthTokenPeriodicRefresher.TokenRefreshFailure())
            PreferencesAccessor.remove(PreferenceItem.VISITOR_JWT_TOKEN.key)
        }
        // Cleared inside the job itself and outside the mutex, so the next refresh call starts a
        // new job once this one has finished.
        refreshJob = null
    }
}
