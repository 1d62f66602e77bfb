package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.transaction.Transaction
import com.quavitro.conversation.sdk.type.Currency
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** S20: a transaction registered before activation waits for it; once activated, each is sent at once. */
class TransactionTest : ServiceTest() {
    @Test
    fun queuesTransactionsUntilActivated() {
        val transactions = QuaviTroSDK.transactionController
        transactions.register(Transaction("order-1", Date(1_700_000_000_000), 49.95, Currency.EUR))
        idle()
        assertTrue(service.visitors.isEmpty())

        activate(AuthenticationOption.Simple("frank"))
        val visitor = service.user(PROJECT_ID, "frank")
        until("the queued transaction") { visitor.transactions.isNotEmpty() }
        assertEquals(
            mapOf("externalTransactionId" to "order-1", "visitorDate" to "2023-11-14T22:13:20.000Z", "amount" to "49.95", "currency" to "EUR"),
            visitor.transactions.single())
        settle() // a transaction registered while the queue is being sent would be lost

        transactions.register(Transaction("order-2", Date(), 5.0, Currency.EUR))
        until("the second transaction") { visitor.transactions.size == 2 }
        settle()
        assertEquals(listOf("order-1", "order-2"), visitor.transactions.map { it["externalTransactionId"] })
    }
}
