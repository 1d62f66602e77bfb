/*
 * Keeps one targeting rule and asks the GraphQL API every 30 seconds whether that rule currently
 * triggers, then reports the answer to registered listeners. Activation and navigation calls run
 * on the UI scope. Polling runs as a job on the SDK scope with the IO dispatcher. Both paths read
 * and write the shared activeRule, ruleAvailable, sessionId and pollingJob fields. An ongoing
 * conversation, reported through the conversation listener callback, stops polling and marks the
 * rule unavailable. setConversationController must be called first: while conversationController
 * is null, activation saves no rule and starts no polling.
 */
package com.quavitro.conversation.sdk.feature.targeting

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import com.quavitro.conversation.sdk.feature.conversation.OngoingConversation
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.graphql.GraphQLApi
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.track
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class TargetingControllerImpl(
    private val graphQLApi: GraphQLApi
) : TargetingController, NoOpConversationListener() {

    /**
     * Listeners are always notified inside QuaviTroSDK.uiSdkScope, even when the change comes from
     * the polling job.
     */
    override var listeners: MutableList<TargetingListener> = mutableListOf()
    internal var activeRule: TargetingRule? = null

    private var conversationController: ConversationControllerImpl? = null

    private var pollingJob: Job? = null

    /**
     * The setter passes the language on to graphQLApi, so later trigger requests use it.
     */
    override var language: LanguageOption = LanguageOption.Default
        set(value) {
            field = value
            graphQLApi.setLanguage(value)
        }

    /**
     * Sent with every trigger request. registerUserNavigation replaces it before it reactivates a
     * rule, so polls after a navigation carry a new session.
     */
    var sessionId: UUID = UUID.randomUUID()

    override fun activeTargetingRule(): TargetingRule? = activeRule

    override val isActiveTargetingRuleAvailable: Boolean
        get() = ruleAvailable

    /**
     * Polling stops before anything else, so a rejected activation still ends polling for the
     * previous rule. If the SDK is not activated, the rule stays saved and listeners receive
     * NotActivatedException, so a later KeepActiveRule navigation can retry once activation
     * succeeds.
     */
    override fun activateTargetingRule(targetingRule: TargetingRule) {
        QuaviTroSDK.uiSdkScope {
            stopPolling()
            conversationController?.apply {
                if (ongoingConversation() != null) {
                    logToSdk(this@uiSdkScope, Logger.Level.INFO, "Skipping targeting rule activation ${targetingRule.id}-${targetingRule.conversationChannel}: there is an ongoing conversation")
                    updateTargetingRuleAvailability(false)
                    // This return leaves only the apply block, so the rule is not saved while a
                    // conversation is ongoing.
                    return@apply
                }
                logToSdk(this@uiSdkScope, Logger.Level.VERBOSE, "Saving targeting rule.")
                activeRule = targetingRule
                QuaviTroSDK.apply {
                    if (activationStatus == QuaviTroSDK.ActivationStatus.ACTIVATED) {
                        startPolling()
                    } else {
                        logToSdk(this, Logger.Level.INFO, "activateTargetingRule: SDK is not activated. Please call QuaviTroSDK.activate() and retry.")
                        val reason = QuaviTroSDK.Error.NotActivatedException()
                        QuaviTroSDK.uiSdkScope {
                            this@TargetingControllerImpl.listeners.forEach { listener ->
                                listener.onActiveTargetingRuleAvailabilityUpdateFailed(reason)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun registerUserNavigation(navigationOption: NavigationOption) {
        QuaviTroSDK.uiSdkScope {
            sessionId = UUID.randomUUID()

            conversationController?.apply {
               // ConvRestored is tracked on every navigation made during an ongoing conversation,
               // whatever the navigation option.
               if (ongoingConversation() != null) track(TrackedEvent.Chatbox.ConvRestored)
            }

            when(navigationOption) {
                is NavigationOption.ClearActiveRule -> {
                    // Polling stops and listeners get false while activeRule still holds the old
                    // rule. Only then is the rule cleared.
                    stopPolling()
                    updateTargetingRuleAvailability(false)
                    activeRule = null
                }
                is NavigationOption.KeepActiveRule -> {
                    activeRule?.let {
                        // Reactivates the same rule so polling restarts with the new sessionId. If
                        // no rule was saved, nothing happens.
                        activateTargetingRule(it)
                    }
                }
                is NavigationOption.ActivateNewRule -> {
                    activateTargetingRule(navigationOption.targetingRule)
                }
            }
        }
    }

    /**
     * A non-null conversation stops polling. A null conversation restarts polling inline,
     * following the same steps as startPolling, but it does not check
     * QuaviTroSDK.activationStatus.
     */
    override fun onOngoingConversationUpdated(conversation: OngoingConversation?) {
        if (conversation != null) {
            stopPolling()
            updateTargetingRuleAvailability(false)
        } else {
            stopPolling()
           conversationController?.apply {
               if (ongoingConversation() == null) {
                   logToSdk(this@TargetingControllerImpl, Logger.Level.VERBOSE, "Start targeting rule availability polling.")
                   pollingJob = QuaviTroSDK.sdkScope.launch(Dispatchers.IO + exceptionHandler) {
                       availabilityFlow.collect { response ->
                           if (response is ApiResponse.Error) {
                               // NetworkUnreachableException is chosen only when the observer
                               // reports exactly false. A null or true value gives
                               // TargetingRuleTriggerException with the rule that is current at
                               // that moment.
                               val reason = when {
                                   QuaviTroSDK.networkStatusObserver.isNetworkAvailable == false -> QuaviTroSDK.Error.NetworkUnreachableException()
                                   else -> QuaviTroSDK.Error.TargetingRuleTriggerException(activeRule)
                               }
                               QuaviTroSDK.uiSdkScope {
                                   this@TargetingControllerImpl.listeners.forEach { listener ->
                                       listener.onActiveTargetingRuleAvailabilityUpdateFailed(reason)
                                   }
                               }

                               updateTargetingRuleAvailability(false)
                           } else {
                               // Only a Success carrying true counts as available. A Success
                               // carrying false, or any other non-Error response, reports false.
                               val ruleAvailable = if (response is ApiResponse.Success && response.value) true else false
                               logToSdk(this@launch, Logger.Level.VERBOSE, "Polled the targeting rule availability: $ruleAvailable")
                               updateTargetingRuleAvailability(ruleAvailable)
                           }
                       }
                   }
               }
           }
        }
    }

    /**
     * pollingJob is not cleared after cancel, so later calls log again and cancel a job that is
     * already cancelled.
     */
    private fun stopPolling() {
        if(pollingJob != null) {
            logToSdk(this, Logger.Level.VERBOSE, "Stop targeting rule availability polling.")
            pollingJob?.cancel()
        }
    }

    /**
     * Cancels any earlier job first, so at most one collector started here keeps running. No job
     * starts while a conversation is ongoing.
     */
    private fun startPolling() {
        stopPolling()
        conversationController?.apply {
            if (ongoingConversation() == null) {
                logToSdk(this@TargetingControllerImpl, Logger.Level.VERBOSE, "Start targeting rule availability polling.")
                pollingJob = QuaviTroSDK.sdkScope.launch(Dispatchers.IO + exceptionHandler) {
                    availabilityFlow.collect { response ->
                        if (response is ApiResponse.Error) {
                            val reason = when {
                                QuaviTroSDK.networkStatusObserver.isNetworkAvailable == false -> QuaviTroSDK.Error.NetworkUnreachableException()
                                else -> QuaviTroSDK.Error.TargetingRuleTriggerException(activeRule)
                            }
                            QuaviTroSDK.uiSdkScope {
                                this@TargetingControllerImpl.listeners.forEach { listener ->
                                    listener.onActiveTargetingRuleAvailabilityUpdateFailed(reason)
                                }
                            }

                            updateTargetingRuleAvailability(false)
                        } else {
                            val ruleAvailable = if (response is ApiResponse.Success && response.value) true else false
                            logToSdk(this@launch, Logger.Level.VERBOSE, "Polled the targeting rule availability: $ruleAvailable")
                            updateTargetingRuleAvailability(ruleAvailable)
                        }
                    }
                }
            }
        }
    }

    // Checks the active rule's availability every 30 seconds.
    private val availabilityFlow: Flow<ApiResponse<Boolean>> = flow {
        // The request is sent before the delay, so collection started at 0 s polls at 0 s, 30 s,
        // 60 s and so on. activeRule is read on each pass, so a replaced rule takes effect on the
        // next tick. When no rule is set, the loop only waits. The loop ends only when the
        // collecting job is cancelled inside delay or emit.
        while (true) {
            activeRule?.let {
                emit(graphQLApi.triggerTargetingRule(sessionId, it))
            }
            delay(30000)
        }
    }

    /**
     * Handles exceptions that escape the polling job, for example ones thrown by
     * triggerTargetingRule. By then the job has failed, so polling stays stopped until another
     * activation or the end of a conversation starts it again.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logToSdk(this@TargetingControllerImpl, Logger.Level.ERROR, "Error polling the targeting rule availability", exception)
            stopPolling()
            updateTargetingRuleAvailability(false)
        }
    }

    /**
     * Listeners are notified only if the rule was available, so clearing an unavailable rule sends
     * no update. Polling stops after activeRule is nulled.
     */
    internal fun clearActiveRule() {
        logToSdk(this@TargetingControllerImpl, Logger.Level.VERBOSE, "clear")
        if(ruleAvailable) {
            updateTargetingRuleAvailability(false)
        }
        activeRule = null
        stopPolling()
    }

    /**
     * Holds the last reported availability and starts false. updateTargetingRuleAvailability
     * compares against it to decide whether to track RuleTriggered or RuleMissed.
     */
    private var ruleAvailable: Boolean = false

    internal fun setConversationController(conversationController: ConversationControllerImpl) {
        // The controller first unregisters from the previous conversation controller, so replacing
        // it does not leave this object listening to two of them.
        this@TargetingControllerImpl.conversationController?.listeners?.remove(this)
        this@TargetingControllerImpl.conversationController = conversationController
        this@TargetingControllerImpl.conversationController?.listeners?.add(this)
    }

    /**
     * Tracking fires only when the value changes, but listeners are notified on every call, even
     * with the same value. A false value ends polling only when no rule is active, so an
     * unavailable or failed poll does not stop further checks for an active rule.
     */
    private fun updateTargetingRuleAvailability(availability: Boolean) {
        logToSdk(this@TargetingControllerImpl, Logger.Level.VERBOSE, "updateTargetingRuleAvailability to $availability")
        // For example, the sequence true, true, false tracks RuleTriggered once and RuleMissed
        // once, but notifies listeners three times.
        if(ruleAvailable != availability) {
            track(if(availability) TrackedEvent.Targeting.RuleTriggered else TrackedEvent.Targeting.RuleMissed)
        }
        ruleAvailable = availability
        QuaviTroSDK.uiSdkScope {
            listeners.forEach { listener -> listener.onActiveTargetingRuleAvailabilityUpdated(ruleAvailable) }
        }
        if(!ruleAvailable && activeRule == null) {
            stopPolling()
        }
    }

    companion object

}
