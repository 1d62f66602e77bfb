/*
 * Adds an Accept header that lists every vendor preview media type to each outgoing OkHttp
 * request, then passes the request down the chain.
 */
package com.quavitro.conversation.sdk.feature.graphql.interceptor

import okhttp3.Interceptor
import okhttp3.Response

internal class AddPreviewInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // joinToString uses its default comma-and-space separator, giving one header value such as
        // "a, b", and header() replaces any Accept the request already had.
        val previewHeaders = listOf(
            "application/vnd.quavitro.engagement-preview+json",
            "application/vnd.quavitro.get-conversation-preview+json",
            "application/vnd.quavitro.mobile-sdk-preview+json",
            "application/vnd.quavitro.search-closed-conversations-preview+json",
            "application/vnd.quavitro.unified-sdk-preview+json",
            "application/vnd.quavitro.visitor-authenticate-preview+json",
            "application/vnd.quavitro.visitor-conversation-custom-data-preview+json",
            "application/vnd.quavitro.visitor-profile-preview+json"
        ).joinToString()

        val newRequest = chain.request().newBuilder()
            .header("Accept", previewHeaders)
            .build()
        return chain.proceed(newRequest)
    }
}
