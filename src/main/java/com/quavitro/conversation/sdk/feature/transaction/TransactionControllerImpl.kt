/*
 * Keeps transactions as JSON strings in a persisted string set and sends them through GraphQLApi.
 * register adds to that set, then starts a send if the SDK is activated, and each current-activity
 * update starts a send too. A send copies the set, then in an IO coroutine under sendMutex
 * registers each entry and rewrites the set as the failed entries plus any queued after the copy.
 * Every read-modify-write of the set runs inside synchronized on this controller, so an add from
 * register and the rewrite after a send cannot overwrite each other.
 */
package com.quavitro.conversation.sdk.feature.transaction

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.ActivityLifecycleController
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.graphql.GraphQLApi
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TransactionControllerImpl(
    private val graphQLApi: GraphQLApi
) : TransactionController, ActivityLifecycleController.CurrentActivityUpdatedListener {

    /**
     * One send at a time, so two sends neither send the same transaction nor overwrite each other's
     * result in the queue.
     */
    private val sendMutex = Mutex()

    /**
     * Every activity change retries whatever is still queued, including transactions cached before
     * activation or failed earlier.
     */
    override fun onCurrentActivityUpdated() {
        sendStoredTransactions()
    }

    fun sendStoredTransactions() {
        logToSdk(Logger.Level.VERBOSE, "sendStoredTransactions")

        val preferenceItem = PreferenceItem.TRANSACTION_QUEUE
        // The queue is copied into a list, so the coroutine sends from this read of the stored
        // set, less what an earlier send took out of it meanwhile.
        val transactionQueueJsonStrings = (PreferencesAccessor.getValue(
            key = preferenceItem.key,
            default = mutableSetOf<String>(),
            stringSet = true
        ) as Collection<String>).toMutableList()

        // Filled only by the coroutine, and only with entries whose send returned an error.
        val failedTransactionsJsonStrings = mutableListOf<String>()

        logToSdk(
            Logger.Level.VERBOSE,
            "Found ${transactionQueueJsonStrings.size} stored transactions to send"
        )
        // An empty queue launches no coroutine and leaves the store untouched.
        if (transactionQueueJsonStrings.isNotEmpty()) {
            if (QuaviTroSDK.activationStatus == QuaviTroSDK.ActivationStatus.ACTIVATED) {
                QuaviTroSDK.ioSdkScope {
                    sendMutex.withLock {
                        // Drops entries a previous send removed from the store while this one
                        // waited for the mutex. Example: copy [A, B], an earlier run sent A and
                        // kept B, so the store is {B} and only B is sent here.
                        transactionQueueJsonStrings.retainAll(PreferencesAccessor.getValue(preferenceItem.key, mutableSetOf<String>(), true) as Collection<String>)
                        transactionQueueJsonStrings.forEach { transactionJsonString ->
                            val registerApiResponse =
                                graphQLApi.registerTransaction(Transaction.fromPrefString(transactionJsonString))
                            // Only ApiResponse.Error counts as a failure; any other response drops
                            // the entry from the queue.
                            if (registerApiResponse is ApiResponse.Error) {
                                failedTransactionsJsonStrings.add(transactionJsonString)
                            }
                        }
                        logToSdk(
                            Logger.Level.VERBOSE,
                            "Storing ${failedTransactionsJsonStrings.size} failed transactions"
                        )

                        // only the failed transactions stay queued, at most 1000 of them, with those
                        // registered meanwhile
                        synchronized(this@TransactionControllerImpl) {
                            // Re-reads the store inside the lock so entries registered meanwhile
                            // are kept. Example: copy [A, B], B fails, C is registered during the
                            // send, store {A, B, C}: the result is {B} + ({A, B, C} − {A, B}) =
                            // {B, C}.
                            PreferencesAccessor.putValue(
                                key = preferenceItem.key,
                                value = failedTransactionsJsonStrings.take(1000).toSet() +
                                    ((PreferencesAccessor.getValue(preferenceItem.key, mutableSetOf<String>(), true) as Collection<String>) - transactionQueueJsonStrings.toSet()),
                                stringSet = true
                            )
                        }
                    }
                }
            } else {
                QuaviTroSDK.logToSdk(
                    Logger.Level.INFO,
                    "sendStoredTransactions: SDK is not activated. Please call QuaviTroSDK.activate() and retry."
                )
            }
        }
    }

    override fun register(transaction: Transaction) {
        logToSdk(Logger.Level.VERBOSE, "register $transaction")

        // store the transaction in the queue before trying to send it
        val preferenceItem = PreferenceItem.TRANSACTION_QUEUE
        // Same monitor as the rewrite in sendStoredTransactions, so this add is not lost when a
        // send rewrites the set.
        synchronized(this) {
            val transactionQueueJsonStrings = PreferencesAccessor.getValue(
                key = preferenceItem.key,
                default = mutableSetOf<String>(),
                stringSet = true
            ) as MutableSet<String>
            // A transaction whose JSON equals one already queued adds nothing, since the queue is
            // a set.
            transactionQueueJsonStrings.add(transaction.toPrefString())
            PreferencesAccessor.putValue(
                key = preferenceItem.key,
                value = transactionQueueJsonStrings,
                stringSet = true
            )
        }

        if (QuaviTroSDK.activationStatus == QuaviTroSDK.ActivationStatus.ACTIVATED) {
            sendStoredTransactions()
        } else {
            QuaviTroSDK.logToSdk(
                Logger.Level.INFO,
                "register: SDK is not activated. Please call QuaviTroSDK.activate() and retry."
            )
            // The entry stays in the store and goes out on a later sendStoredTransactions call,
            // such as the one made by onCurrentActivityUpdated.
            logToSdk(Logger.Level.INFO, "Transaction is cached and will be sent at the next activation")
        }
    }
}
