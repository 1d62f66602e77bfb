/*
 * Exposes the token refresh failures from a shared flow of mixed values as a typed Flow. Each
 * collect subscribes again, wrapping the caller's collector in TokenRefreshFailureFilter.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.authentication.AuthTokenPeriodicRefresher.TokenRefreshFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class TokenRefreshFailureFlow(private val flow: MutableSharedFlow<Any>) : Flow<TokenRefreshFailure> {

    override suspend fun collect(collector: FlowCollector<TokenRefreshFailure>) {
        flow.collect(TokenRefreshFailureFilter(collector))
    }
}
