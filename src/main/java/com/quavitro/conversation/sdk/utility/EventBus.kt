/*
 * Holds the process-wide event stream. emit pushes any object into a shared flow that subscribers
 * collect in coroutines launched on scope, and subscribers records those jobs by key so they can
 * be cancelled later.
 */
package com.quavitro.conversation.sdk.utility

import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow

internal object EventBus {
    /**
     * SupervisorJob keeps one failing collector from cancelling the rest, and the handler logs
     * uncaught errors.
     */
    internal val scope = CloseableCoroutineScope(
        SupervisorJob().plus(Dispatchers.IO)
            .plus(CoroutineExceptionHandler { _, throwable ->
                logToSdk(this, Logger.Level.ERROR, "Error in event bus coroutine scope", throwable)
            })
    )
    val subscribers: MutableMap<String, MutableList<Job>> = mutableMapOf()

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * event. An event emitted with no collectors is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents

    suspend fun emit(event: Any) {
        mutableEvents.emit(event)
    }
}
