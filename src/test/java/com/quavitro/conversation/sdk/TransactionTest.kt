package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.transaction.Transaction
import com.quavitro.conversation.sdk.type.Currency
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** S20: a transaction registered before activation waits for it; once activated, each is sent at once, and once only. */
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

        // The second send starts while the first waits for the service: nothing is sent twice or lost
        synchronized(service) {
            transactions.register(Transaction("order-2", Date(), 5.0, Currency.EUR))
            transactions.register(Transaction("order-3", Date(), 7.5, Currency.EUR))
        }
        until("the other transactions") { visitor.transactions.size >= 3 }
        settle()
        assertEquals(listOf("order-1", "order-2", "order-3"), visitor.transactions.map { it["externalTransactionId"] }.sortedBy { it })
    }
}
