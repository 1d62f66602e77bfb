/*
 * Attaches the stored visitor JWT to each request as a Bearer Authorization header, replacing any
 * existing one.
 */
package com.quavitro.conversation.sdk.feature.graphql.interceptor

import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import okhttp3.Interceptor
import okhttp3.Response

internal class AddTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // With no stored token the empty default is used, so the header is still set, carrying an
        // empty token.
        val token = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "")
        val newRequest = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(newRequest)
    }
}
