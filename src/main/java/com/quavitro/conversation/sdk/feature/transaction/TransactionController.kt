package com.quavitro.conversation.sdk.feature.transaction

/** Concluded transactions of the visitor, queued until they are sent. */
interface TransactionController {
    fun register(transaction: Transaction)
}
