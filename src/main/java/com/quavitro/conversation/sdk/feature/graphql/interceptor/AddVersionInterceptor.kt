package com.quavitro.conversation.sdk.feature.graphql.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API which SDK sends the request: platform and version.
 */
internal class AddVersionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .header("X-SDK-Version", "android-2.15.1")
            .build()
        return chain.proceed(newRequest)
    }
}
