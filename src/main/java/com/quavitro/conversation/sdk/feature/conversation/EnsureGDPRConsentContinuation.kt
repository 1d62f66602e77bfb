/*
 * Keeps the suspended state of ensureGDPRConsent between resumptions. When resumed, it records the
 * result and sets the top bit of label while keeping its other bits. It then calls
 * ensureGDPRConsent again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.quavitro.conversation.sdk.feature.conversation

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class EnsureGDPRConsentContinuation(
    private val controller: ConversationControllerImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    internal var consentGranted: Ref.BooleanRef? = null
    internal var result: Any? = null
    internal var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return ConversationControllerImpl.ensureGDPRConsent(controller, this)
    }
}
