package com.quavitro.conversation.sdk.feature.graphql

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * AuthenticationOption.JWECallback implementation which finishes a suspended coroutine with the JWE or the failure exception.
 *
 * @param continuation The coroutine [Continuation][kotlin.coroutines.Continuation] to resume.
 */
class SecuredTokenJweCallback(private val continuation: Continuation<String>) :
    AuthenticationOption.JWECallback {
    /**
     * The awaiting coroutine throws e at its suspension point.
     */
    override fun onJWEFailure(e: Exception) {
        continuation.resumeWithException(e)
    }

    /**
     * A continuation may be resumed only once, so only one of these callbacks should run, and only
     * once.
     */
    override fun onJWERetrieved(jwe: String) {
        continuation.resume(jwe)
    }
}
