/*
 * Adapts a collector of token refresh failures to a flow of any values: each TokenRefreshFailure
 * is forwarded and every other value is dropped.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.authentication.AuthTokenPeriodicRefresher.TokenRefreshFailure
import kotlinx.coroutines.flow.FlowCollector

internal class TokenRefreshFailureFilter(private val collector: FlowCollector<TokenRefreshFailure>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        (value as? TokenRefreshFailure)?.let { collector.emit(it) }
    }
}
