package com.quavitro.conversation.sdk.feature.graphql.interceptor

import com.quavitro.conversation.sdk.feature.authentication.AuthTokenRefresher
import com.quavitro.conversation.sdk.feature.authentication.JWT
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.trackEvent
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Refreshes the visitor JWT token when it is missing, expired or rejected by the server,
 * then proceeds with the request using the new token.
 */
internal class RefreshTokenInterceptor : Interceptor {

    private fun refreshAndProceed(chain: Interceptor.Chain): Response {
        logToSdk(this, Logger.Level.VERBOSE, "Token expired, refreshing")
        // Blocks the OkHttp thread until the refresh job finishes; the new token is then read back
        // from preferences, not returned.
        runBlocking {
            AuthTokenRefresher.refresh().join()
        }
        logToSdk(this, Logger.Level.VERBOSE, "New token fetched, proceeding with request")
        val token = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "")
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        logToSdk(this, Logger.Level.VERBOSE, "Asking for token")
        val visitorToken = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "")
        val response: Response

        if (visitorToken.isBlank()) {
            response = refreshAndProceed(chain)
        } else {
            val jwt = JWT(visitorToken)
            // A token expiring exactly at the current instant counts as expired.
            val isExpired: Boolean = !Date().before(jwt.expirationDate)
            if (isExpired) {
                response = refreshAndProceed(chain)
            } else {
                response = chain.proceed(chain.request())
            }
        }
        // Every response is checked, even one sent right after a refresh; a match triggers one
        // more refresh and retry, whose response is returned unchecked.
        try {
            if (hasExpiredTokenError(response)) {
                response.close()
                return refreshAndProceed(chain)
            }
        } catch (e: Exception) {
            // A body that is not a JSON object makes the check throw; the failure is logged and
            // tracked, and the first response is still returned.
            logToSdk(this, Logger.Level.VERBOSE, "Caught JSONException while refreshing token.", e)
            trackEvent(TrackedEvent.Auth.SessionFinished(e))
        }

        return response
    }

    /**
     * Here, we read the body through peekBody to not "consume" the original Response
     * as you can only read it once. We want to take a peek and return the original Response
     * right after, for its response data to also be processed by Apollo.
     *
     * @param response Response to parse
     * @return true if refreshing is needed
     */
    private fun hasExpiredTokenError(response: Response): Boolean {
        // Has side effect on response, handle with care.
        val jsonData = response.peekBody(Long.MAX_VALUE).string()
        // A body without an errors array never triggers a refresh.
        val errors = JSONObject(jsonData).optJSONArray("errors") ?: JSONArray()
        repeat(errors.length()) {
            val error: JSONObject = errors.getJSONObject(it)
            // Matches only when the parsed code equals the number 1000; a string "1000" does not
            // match.
            if (error.has("extensions") && error.getJSONObject("extensions")
                .has("code") && error.getJSONObject("extensions").get("code") == 1000
            ) {
                return true
            }
        }
        return false
    }
}
