/*
 * Collects visitor custom data and sends it through the GraphQL API once the visitor has an
 * ongoing conversation and the SDK is activated. registerCustomData merges new entries into
 * pendingCustomData on the UI scope, sends a snapshot of that list on the IO scope, then returns
 * to the UI scope to drop the sent entries and call the callback. Until setConversationController
 * is called there is no conversation to find, so entries only accumulate. Once it is called, each
 * non-null conversation update resends whatever is still pending.
 */
package com.quavitro.conversation.sdk.feature.visitor

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import com.quavitro.conversation.sdk.feature.conversation.OngoingConversation
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.graphql.GraphQLApi
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * Of the conversation listener methods, only onOngoingConversationUpdated is overridden; the rest
 * keep their no-op behaviour from NoOpConversationListener.
 */
internal class VisitorControllerImpl internal constructor(
    private val graphQLApi: GraphQLApi
) : NoOpConversationListener(), VisitorController {

    /**
     * While this is null, registerCustomData sees no ongoing conversation, so it keeps the data
     * pending and reports success.
     */
    private var conversationController: ConversationControllerImpl? = null

    /**
     * Holds at most one entry per key, with the latest value winning. Entries are removed only
     * after a successful send of them or by clearPendingCustomData.
     */
    val pendingCustomData = arrayListOf<CustomData>()

    /**
     * A null update does nothing. The callback only logs, so an automatic resend gives no result
     * back to the caller.
     */
    override fun onOngoingConversationUpdated(conversation: OngoingConversation?) {
        if (conversation != null && pendingCustomData.isNotEmpty()) {
            // Pass a copy: registerCustomData merges the given list into pendingCustomData
            registerCustomData(pendingCustomData.toMutableList(), object : QuaviTroSDK.Callback {
                override fun onFailure(error: QuaviTroSDK.Error) {
                    logToSdk(this, Logger.Level.ERROR, "Error sending custom data", error)
                }

                override fun onSuccess() {
                    logToSdk(this, Logger.Level.INFO, "Custom data sent", null)
                }
            })
        }
    }

    /**
     * Pending entries count here, not just the new list. An empty list with earlier pending
     * entries still goes on to a send. EmptyCustomDataException is reported only when both the
     * list and the pending entries are empty.
     */
    override fun registerCustomData(customDataList: List<CustomData>, callback: QuaviTroSDK.Callback?) {
        QuaviTroSDK.uiSdkScope {
            addCustomData(customDataList)
            val ongoingConversation = conversationController?.ongoingConversation()
            when {
                ongoingConversation != null && pendingCustomData.isNotEmpty() -> {
                    when (QuaviTroSDK.activationStatus) {
                        QuaviTroSDK.ActivationStatus.ACTIVATED -> {
                            // The snapshot fixes what is sent. CustomData has no equals override,
                            // so removeAll later matches by identity. An entry replaced under the
                            // same key during the request is a new instance and stays pending.
                            val sentData = ArrayList(pendingCustomData)
                            QuaviTroSDK.ioSdkScope {
                                val response = graphQLApi.sendVisitorCustomData(sentData)
                                when (response) {
                                    is ApiResponse.Error -> {
                                        QuaviTroSDK.uiSdkScope {
                                            // Only a definite false from isNetworkAvailable reports the
                                            // network as unreachable. Any other answer reports a
                                            // general error.
                                            callback?.onFailure(
                                                if (QuaviTroSDK.networkStatusObserver.isNetworkAvailable == false)
                                                    QuaviTroSDK.Error.NetworkUnreachableException()
                                                else
                                                    QuaviTroSDK.Error.GeneralException(response.error)
                                            )
                                        }
                                    }
                                    else -> {
                                        // The sent data is removed only on success, so after an error
                                        // it stays pending for the next call or conversation.
                                        QuaviTroSDK.uiSdkScope {
                                            pendingCustomData.removeAll(sentData)
                                            callback?.onSuccess()
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            logToSdk(
                                QuaviTroSDK,
                                Logger.Level.INFO,
                                "registerCustomData: SDK is not activated. Please call QuaviTroSDK.activate() and retry.",
                                null
                            )
                            // This failure is reported synchronously on the UI scope, and the data
                            // stays pending for a later call or conversation.
                            callback?.onFailure(QuaviTroSDK.Error.NotActivatedException())
                        }
                    }
                }
                pendingCustomData.isNotEmpty() -> {
                    logToSdk(
                        this,
                        Logger.Level.INFO,
                        "No ongoing conversation. Custom data will be automatically sent when a conversation has been started by the visitor.",
                        null
                    )
                    // Success here means the data was queued, not delivered.
                    callback?.onSuccess()
                }
                else -> {
                    QuaviTroSDK.Error.EmptyCustomDataException().let {
                        logToSdk(this, Logger.Level.INFO, it.message ?: "Unknown error", null)
                        callback?.onFailure(it)
                    }
                }
            }
        }
    }

    /**
     * Call this before relying on automatic resends. If the controller's listeners collection is
     * null, this is never registered and conversation updates never trigger a send.
     */
    internal fun setConversationController(conversationController: ConversationControllerImpl) {
        this.conversationController = conversationController
        conversationController.listeners?.add(this)
    }

    internal fun clearPendingCustomData() {
        pendingCustomData.clear()
    }

    /**
     * Drops any entry with the same key before appending, so the newest value goes to the end. For
     * example, pending [a=1, b=2] merged with [a=3] becomes [b=2, a=3]. Duplicate keys within the
     * list also leave only the last one.
     */
    private fun addCustomData(list: List<CustomData>) {
        list.forEach { customData ->
            pendingCustomData.removeAll { it.key == customData.key }
            pendingCustomData.add(customData)
        }
    }
}
