/*
 * Singleton that builds the SDK's API clients and feature controllers once, wires them to each
 * other, and drives a lifecycle of OFF, then INITIALIZED, then ACTIVATING, then ACTIVATED.
 * initiate must run first: it prepares preferences, network monitoring, the security provider,
 * emoji support and activity-lifecycle callbacks. activate then validates the project and
 * authentication option and requests a visitor token on the IO dispatcher. On success it finishes
 * activation on the main dispatcher. logout and project changes both go through clear, which
 * resets the controllers and removes stored preferences according to the stored authentication
 * mode. Most coroutine work runs in sdkScope, a supervised scope whose handler logs uncaught
 * failures.
 */
package com.quavitro.conversation.sdk

import android.app.Application
import android.util.Log
import androidx.emoji2.text.EmojiCompat
import com.google.android.gms.security.ProviderInstaller
import com.quavitro.conversation.sdk.feature.authentication.AuthTokenPeriodicRefresher
import com.quavitro.conversation.sdk.feature.authentication.AuthTokenRefresher
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxController
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.CheckFileUploadAccessCoroutine
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.conversation.ConversationController
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.LocalMessageProvider
import com.quavitro.conversation.sdk.feature.conversation.updateOngoingConversation
import com.quavitro.conversation.sdk.feature.debug.DebugInfo
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.DefaultFloatingButtonController
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.DefaultFloatingButtonControllerImpl
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.graphql.GraphQLApi
import com.quavitro.conversation.sdk.feature.logger.DatadogLogger
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.network.NetworkStatusObserver
import com.quavitro.conversation.sdk.feature.notification.NotificationController
import com.quavitro.conversation.sdk.feature.notification.NotificationControllerImpl
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionApi
import com.quavitro.conversation.sdk.feature.targeting.TargetingController
import com.quavitro.conversation.sdk.feature.targeting.TargetingControllerImpl
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.TrackingApi
import com.quavitro.conversation.sdk.feature.tracking.trackEvent
import com.quavitro.conversation.sdk.feature.transaction.TransactionController
import com.quavitro.conversation.sdk.feature.transaction.TransactionControllerImpl
import com.quavitro.conversation.sdk.feature.visitor.VisitorController
import com.quavitro.conversation.sdk.feature.visitor.VisitorControllerImpl
import com.quavitro.conversation.sdk.utility.CloseableCoroutineScope
import com.quavitro.conversation.sdk.utility.EventBus
import java.io.IOException
import java.util.UUID
import javax.net.ssl.SSLContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Main class of quaviTro Android SDK.
 *
 * This class is a singleton that gives access to the main features
 * of the quaviTro SDK, such as visitor, conversation and chatbox management.
 */
object QuaviTroSDK {
    /**
     * Tag for the plain android Log calls, which the logLevel setter and the initiate path use
     * instead of logToSdk.
     */
    private val TAG = "QuaviTroSDK"

    /**
     * Milliseconds that logoutSDK waits, on a separate scope, before closing sdkScope, so the
     * close happens about 3 s after the logout callback has already fired.
     */
    private const val LOGOUT_DELAY_MS: Long = 3000

    /**
     * A fresh random UUID is assigned in activateSdk on every successful activation and reset to
     * null in logoutSDK, so each activation gets a distinct value.
     */
    internal var authenticationId: UUID? = null

    /** Log level for the SDK, defaults to `WARNING`. */
    @JvmStatic
    var logLevel: Logger.Level = Logger.Level.WARNING
        set(value) {
            // Written with android Log directly, so this line appears whatever the current level
            // is.
            Log.i(TAG, "[quaviTro SDK] Updating log level from $field to $value")
            field = value
        }

    /** Function which provides a JWE token. */
    internal var jweProvider: AuthenticationOption.JWEProvider? = null

    /** SDK base environment. */
    internal var environment: Environment = Environment.ProdHA
        set(value) {
            // The environment may change only while status is OFF or INITIALIZED. During
            // ACTIVATING or ACTIVATED the setter logs an error and returns, and the old value
            // stays in place.
            when (activationStatus) {
                ActivationStatus.ACTIVATING,
                ActivationStatus.ACTIVATED,
                -> {
                    logToSdk(
                        this@QuaviTroSDK,
                        Logger.Level.ERROR,
                        "Impossible to update environment, SDK is in use.",
                        null,
                    )
                    return
                }

                else -> {}
            }

            // Assigning the current value is a no-op, which skips the propagation below.
            if (field == value) {
                return
            }

            // Pushes the new environment into every component that init built from the old one, so
            // the API clients, conversation controller, network observer and logger all stay on
            // the same environment. The backing field is written last.
            graphQLApi.environment = value
            conversationControllerImpl.environment = value
            satisfactionApi.setEnvironment(value)
            trackingApi.resetEndpoint(value)
            networkStatusObserver.environment = value
            DatadogLogger.environment = value
            field = value
        }

    /** SDK coroutine scope. */
    internal val sdkScope: CloseableCoroutineScope
    /**
     * Attached to sdkScope's context. Because that scope uses a SupervisorJob, an uncaught
     * exception in one launched coroutine is logged here and does not cancel the scope or its
     * other children.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            logToSdk(this@QuaviTroSDK, Logger.Level.ERROR, "Error in SDK coroutine scope", throwable)
        }

    /** Interface with quaviTro GraphQL API. */
    internal val graphQLApi: GraphQLApi

    /** Interface with quaviTro Satisfaction API. */
    internal val satisfactionApi: SatisfactionApi

    /** Interface with quaviTro Tracking API. */
    internal val trackingApi: TrackingApi

    /** Interface of quaviTro network status observer. */
    internal val networkStatusObserver: NetworkStatusObserver

    /** Interface of quaviTro default floating button controller. */
    internal val defaultFloatingButtonControllerImpl: DefaultFloatingButtonControllerImpl

    /** Interface of quaviTro chatbox controller. */
    internal val chatboxControllerImpl: ChatboxControllerImpl

    /** Interface of quaviTro conversation controller. */
    internal val conversationControllerImpl: ConversationControllerImpl

    /** Interface of quaviTro notification controller. */
    internal val notificationControllerImpl: NotificationControllerImpl

    /** Interface of quaviTro targeting controller. */
    internal val targetingControllerImpl: TargetingControllerImpl

    /** Interface of quaviTro transaction controller. */
    internal val transactionControllerImpl: TransactionControllerImpl

    /** Interface of quaviTro visitor controller. */
    internal val visitorControllerImpl: VisitorControllerImpl

    /**
     * OFF until initiateSdk succeeds. INITIALIZED after initiate, after a failed activation and
     * after logout. ACTIVATING while validation and the token request are in progress. ACTIVATED
     * once activateSdk runs.
     */
    enum class ActivationStatus {
        OFF,
        INITIALIZED,
        ACTIVATING,
        ACTIVATED,
    }

    /**
     * Readable by callers but written only inside the module. withActivatedSdk, the environment
     * setter, initiate and activate all branch on it.
     */
    var activationStatus = ActivationStatus.OFF
        internal set

    /**
     * Runs once, on first access to the object. Every component is built against the default
     * environment and cross-linked before any public method body executes.
     */
    init {
        // The SupervisorJob isolates failures between children. IO is only the context default,
        // because ioSdkScope and uiSdkScope pass their own dispatcher on each launch.
        val coroutineContext =
            SupervisorJob() +
                Dispatchers.IO +
                exceptionHandler
        sdkScope = CloseableCoroutineScope(coroutineContext)

        // Each client starts with the current environment, ProdHA at this point; the environment
        // setter re-propagates any later change to them.
        graphQLApi = GraphQLApi(environment)
        satisfactionApi = SatisfactionApi(environment)
        trackingApi = TrackingApi(environment)
        networkStatusObserver = NetworkStatusObserver(environment)

        // Controllers are created first and linked afterwards because they reference each other in
        // cycles (chatbox and conversation point at each other), which constructor arguments alone
        // could not express.
        defaultFloatingButtonControllerImpl =
            DefaultFloatingButtonControllerImpl()
        chatboxControllerImpl = ChatboxControllerImpl()
        conversationControllerImpl = ConversationControllerImpl(graphQLApi, satisfactionApi, environment)
        notificationControllerImpl = NotificationControllerImpl(graphQLApi)
        targetingControllerImpl = TargetingControllerImpl(graphQLApi)
        transactionControllerImpl = TransactionControllerImpl(graphQLApi)
        visitorControllerImpl = VisitorControllerImpl(graphQLApi)

        // Explicit starting state; initiate proceeds only while the status is OFF.
        activationStatus = ActivationStatus.OFF

        // This activityLifecycleController is the instance registered with the Application in
        // initiateSdk. Adding transactionControllerImpl as a listener routes those activity
        // callbacks to it.
        defaultFloatingButtonControllerImpl.apply {
            setConversationController(conversationControllerImpl)
            setTargetingController(targetingControllerImpl)
            setChatboxController(chatboxControllerImpl)
            activityLifecycleController.listeners.add(transactionControllerImpl)
        }

        chatboxControllerImpl.apply {
            // The chatbox reuses the floating button's lifecycle controller instead of owning one,
            // so both act on a single set of activity callbacks.
            activityLifecycleController = defaultFloatingButtonControllerImpl.activityLifecycleController
            targetingController = targetingControllerImpl
            conversationController = conversationControllerImpl
            notificationController = notificationControllerImpl
        }

        conversationControllerImpl.apply {
            chatboxController = chatboxControllerImpl
            targetingController = targetingControllerImpl
            defaultFloatingButtonController = defaultFloatingButtonControllerImpl
        }

        // The targeting and visitor controllers only need the conversation controller, which is
        // injected through setters.
        targetingControllerImpl.setConversationController(conversationControllerImpl)
        visitorControllerImpl.setConversationController(conversationControllerImpl)
    }

    /** Function that initiates the quaviTro SDK.
     *
     * It sets up data and prepares the SDK for activation.
     *
     * @param application current android application
     * @param callback   callback that will tell if initiation worked
     * @return the coroutine that will initiate the quaviTro SDK
     */
    @JvmStatic
    fun initiate(
        application: Application,
        callback: Callback? = null,
    ) = uiSdkScope {
        // Any status other than OFF means initiateSdk already succeeded once. A repeat call
        // reports success without registering callbacks again or restarting monitoring.
        if (activationStatus != ActivationStatus.OFF) {
            Log.i(TAG, "quaviTro SDK is already initialized.")
            callback?.onSuccess()
            return@uiSdkScope
        }
        Log.i(TAG, "Initiating quaviTro SDK")
        // Runs on the main dispatcher through uiSdkScope.
        try {
            initiateSdk(application)
            callback?.onSuccess()
        } catch (e: Throwable) {
            Log.e(TAG, "Error while initializing quaviTro SDK", e)
            // If the first attempt throws, stored preferences are cleared and initiateSdk is tried
            // exactly once more. Only a second failure reaches onFailure, wrapped in
            // GeneralException.
            try {
                PreferencesAccessor.clearPreferences(application.applicationContext)
                Log.w(TAG, "Retrying SDK initialization once")
                initiateSdk(application)
                callback?.onSuccess()
            } catch (e: Throwable) {
                Log.e(TAG, "Error again while initializing quaviTro SDK", e)
                callback?.onFailure(Error.GeneralException(e))
            }
        }
    }

    private fun initiateSdk(application: Application) {
        val context = application.applicationContext
        // Preferences are set up first because later steps and activate read and write through
        // PreferencesAccessor.
        PreferencesAccessor.initialize(context)
        DatadogLogger.initialize(context)
        networkStatusObserver.startMonitoring(context)
        // Updates the Play services security provider when needed. It throws when Play services
        // are missing or cannot be repaired, which sends initiate into its retry path.
        ProviderInstaller.installIfNeeded(context)
        SSLContext.getInstance("TLSv1.2")
        EmojiCompat.init(context)
        LocalMessageProvider.initResources(context)
        // This registration is what lets the floating button, and the listeners attached to its
        // lifecycle controller, follow the app's activities.
        application.registerActivityLifecycleCallbacks(defaultFloatingButtonControllerImpl.activityLifecycleController)
        Log.i(TAG, "quaviTro SDK is now initialized.")
        // The status changes only after every step above has completed; a throw anywhere leaves it
        // at OFF.
        activationStatus = ActivationStatus.INITIALIZED
    }

    /** Function that activates the quaviTro SDK.
     *
     * This method must called when you want to start using the quaviTro SDK.
     *
     * @param projectId        quaviTro interface identifier
     * @param authenticationOption     defines type of visitor
     * @param gdprOption             defines GDPR parameters
     * @param callback  callback that will tell if activation worked
     * @return the coroutine that will activate the quaviTro SDK
     */
    @JvmStatic
    @JvmOverloads
    fun activate(
        projectId: Int,
        authenticationOption: AuthenticationOption,
        gdprOption: GDPROption = GDPROption.Disabled,
        callback: Callback? = null,
    ) = uiSdkScope {
        // Only INITIALIZED actually starts an activation. The other states report immediately or
        // do nothing.
        when (activationStatus) {
            ActivationStatus.OFF -> {
                val error = Error.NotInitiatedException()
                logToSdk(this, Logger.Level.ERROR, error.message!!, error)
                callback?.onFailure(error)
            }

            ActivationStatus.ACTIVATED -> {
                logToSdk(this, Logger.Level.INFO, "quaviTro SDK is already activated.", null)
                callback?.onSuccess()
            }

            // A call made during ACTIVATING gets neither onSuccess nor onFailure; only the first
            // caller's callback receives the outcome.
            ActivationStatus.ACTIVATING -> {
                logToSdk(this, Logger.Level.INFO, "quaviTro SDK is currently activating.", null)
            }

            ActivationStatus.INITIALIZED -> {
                // Set before validation so that a second activate arriving meanwhile takes the
                // ACTIVATING branch.
                activationStatus = ActivationStatus.ACTIVATING

                logToSdk(this, Logger.Level.INFO, "Starting quaviTro Conversation SDK activation.", null)

                try {
                    // The project id is checked first, and it may call clear. The authentication
                    // option is saved only afterwards, so clear reads the previously stored option
                    // when it decides between anonymous and full logout cleanup.
                    validateProjectId(projectId)
                    validateAuthenticationOption(authenticationOption)

                    // The GDPR option is stored only once both validations have passed.
                    conversationControllerImpl.gdprOption = gdprOption

                    // Returns as soon as the IO coroutine is launched. The status stays ACTIVATING
                    // until that coroutine succeeds or fails, and errors inside it do not reach
                    // the catch below.
                    authenticateVisitor(projectId, authenticationOption, callback)
                } catch (e: Exception) {
                    logToSdk(
                        this,
                        Logger.Level.VERBOSE,
                        "Error during activation: ${e.message}",
                        null,
                    )
                    // Reverting to INITIALIZED lets activate be retried.
                    activationStatus = ActivationStatus.INITIALIZED
                    // ActivationException subclasses, such as an invalid project or user id, are
                    // passed to the callback unchanged; anything else is wrapped in
                    // GeneralException.
                    when (e) {
                        is Error.ActivationException -> {
                            logToSdk(this, Logger.Level.ERROR, "Error while activating SDK", e)
                            callback?.onFailure(e)
                        }

                        else -> {
                            logToSdk(this, Logger.Level.ERROR, "Unknown error while activating SDK", e)
                            callback?.onFailure(Error.GeneralException(e))
                        }
                    }
                    // Refreshes the button so it matches the reverted status.
                    defaultFloatingButtonControllerImpl.updateChatButton()
                }
            }
        }
    }

    private fun validateAuthenticationOption(authenticationOption: AuthenticationOption) {
        // Only Simple options are checked. For example, a Simple option with an empty userId
        // throws InvalidUserIdException, which activate forwards unwrapped.
        if (authenticationOption is AuthenticationOption.Simple &&
            authenticationOption.userId.isEmpty()
        ) {
            throw Error.InvalidUserIdException()
        }
        logToSdk(this@QuaviTroSDK, Logger.Level.VERBOSE, "Saving AuthenticationOption.", null)
        authenticationOption.saveToPref()
    }

    private fun validateProjectId(projectId: Int) {
        // -1 is rejected as input and is also the default below that means no project id is stored
        // yet.
        if (projectId == -1) {
            throw Error.InvalidProjectIdException()
        }

        PreferenceItem.PROJECT_ID.let { pref ->
            val currentProjectId = PreferencesAccessor.getPreference(pref, -1)

            // Example: stored 42, new 43, so clear wipes the previous project's state before 43 is
            // saved. With stored -1, or the same id, nothing is cleared.
            if (currentProjectId != -1 && currentProjectId != projectId) {
                clear()
            }

            logToSdk(this@QuaviTroSDK, Logger.Level.VERBOSE, "Saving project identifier.", null)
            PreferencesAccessor.putValue(pref.key, projectId, false)
        }
    }

    private fun authenticateVisitor(
        projectId: Int,
        authOption: AuthenticationOption,
        callback: Callback?,
    ) {
        logToSdk(
            this@QuaviTroSDK,
            Logger.Level.VERBOSE,
            "Requesting visitor JWT token.",
            null,
        )

        // The token request runs on the IO dispatcher, off the main thread.
        ioSdkScope {
            // Defaults to an empty string when no visitor id has been stored yet, and is passed to
            // the API as is.
            val visitorVuid = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "")
            val visitorTokenResponse = graphQLApi.authenticateVisitor(projectId, authOption, visitorVuid)

            logToSdk(
                visitorTokenResponse,
                Logger.Level.INFO,
                "Visitor token request succeeded.",
                null,
            )
            logToSdk(
                visitorTokenResponse,
                Logger.Level.VERBOSE,
                "Saving visitor JWT.",
                null,
            )

            // Any response other than ApiResponse.Success counts as failure. On success the raw
            // JWT, and the vuid when the payload has one, are persisted before the refresh is
            // scheduled and activation continues, so later requests read the new token.
            if (visitorTokenResponse is ApiResponse.Success) {
                PreferencesAccessor.putValue(
                    PreferenceItem.VISITOR_JWT_TOKEN.key,
                    visitorTokenResponse.value.rawString,
                    false,
                )
                visitorTokenResponse.value.payload.vuid?.let { visitorId ->
                    PreferencesAccessor.putValue(PreferenceItem.VISITOR_VUID.key, visitorId, false)
                }

                // Receives the parsed token; the refresh timing is decided inside
                // AuthTokenPeriodicRefresher.
                AuthTokenPeriodicRefresher.scheduleRefresh(visitorTokenResponse.value)
                // activateSdk only launches a main-dispatcher coroutine, so the event below is
                // tracked without waiting for activation to finish.
                activateSdk(callback)
                // Only non-anonymous sessions emit SessionStarted.
                if (authOption !is AuthenticationOption.Anonymous) {
                    trackEvent(TrackedEvent.Auth.SessionStarted)
                }
            } else {
                // Returns to the main dispatcher so that the status reset and the callback happen
                // on the same thread as activate's own failure handling.
                uiSdkScope {
                    activationStatus = ActivationStatus.INITIALIZED
                    val error = Error.UserAuthenticationException()
                    logToSdk(this, Logger.Level.ERROR, "Error authenticating visitor", error)
                    callback?.onFailure(error = error)
                }
            }
        }
    }

    /**
     * Runs on the main dispatcher.
     */
    private fun activateSdk(callback: Callback?) = uiSdkScope {
        activationStatus = ActivationStatus.ACTIVATED

        // clear releases network monitoring at logout or a project change, so it starts again here
        networkStatusObserver.resumeMonitoring()

        // Called after the status is set to ACTIVATED, so the button reflects the activated state.
        defaultFloatingButtonControllerImpl.updateChatButton()

        // Only a non-empty push token already stored in preferences is registered. Failures to
        // enable notifications are only logged and do not affect activation.
        val pushToken = PreferencesAccessor.getPreference(PreferenceItem.PUSH_TOKEN, "")
        if (pushToken.isNotEmpty() == true) {
            notificationControllerImpl.registerPushToken(pushToken)
            notificationControllerImpl.enablePushNotifications(
                object : Callback {
                    override fun onFailure(error: Error) {
                        logToSdk(this, Logger.Level.INFO, "Cannot enable push notifications", null)
                    }

                    override fun onSuccess() {
                        logToSdk(this, Logger.Level.VERBOSE, "Push notifications enabled", null)
                    }
                },
            )
        }

        // Follow-up work starts here: queued transactions are sent, the ongoing conversation is
        // refreshed, file-upload access is checked in a parallel IO coroutine, and the
        // conversation is restarted.
        transactionControllerImpl.sendStoredTransactions()
        conversationControllerImpl.updateOngoingConversation(true)
        ioSdkScope { CheckFileUploadAccessCoroutine(conversationControllerImpl).run(this) }
        conversationControllerImpl.restartConversation(false)
        authenticationId = UUID.randomUUID()
        logToSdk(
            this,
            Logger.Level.INFO,
            "✅ quaviTro Conversation SDK (2.15.1) activated.",
            null,
        )

        // Fires once every step has been started. Work launched as coroutines, such as the upload
        // check, may still be running.
        callback?.onSuccess()
    }

    /** Function that logs out the visitor, clears stored values and resets the SDK activation status.
     * You need to call [activate] to use the SDK again.
     *
     * @param callback   callback that will tell if logout worked
     */
    @JvmStatic
    fun logout(callback: Callback? = null) = uiSdkScope {
        logToSdk(this, Logger.Level.INFO, "Starting quaviTro Conversation SDK deactivation.", null)
        // The session end is tracked before push notifications are disabled.
        trackEvent(TrackedEvent.Auth.SessionFinished())
        // logoutSDK runs whichever way disabling ends, so a failure to disable push never blocks
        // logout.
        notificationControllerImpl.disablePushNotifications(
            callback =
                object : Callback {
                    override fun onSuccess() {
                        logoutSDK(callback)
                    }

                    override fun onFailure(error: Error) {
                        logoutSDK(callback)
                    }
                },
        )
    }

    private fun logoutSDK(callback: Callback? = null) {
        // clear runs first. The status then drops to INITIALIZED unless it is still OFF, so a
        // logout before initiate leaves initiate usable.
        clear()
        if (activationStatus != ActivationStatus.OFF) {
            activationStatus = ActivationStatus.INITIALIZED
        }
        try {
            // The close runs in its own throwaway scope rather than sdkScope, because sdkScope is
            // the scope being closed. It waits LOGOUT_DELAY_MS first.
            CoroutineScope(Dispatchers.IO).launch {
                // wait before closing the SDK scope
                delay(LOGOUT_DELAY_MS)
                logToSdk(this, Logger.Level.VERBOSE, "Closing SDK coroutine scope", null)
                sdkScope.close()
            }
        } catch (e: IOException) {
            logToSdk(this, Logger.Level.INFO, "Error closing SDK coroutine scope", e)
        }
        logToSdk(
            this@QuaviTroSDK,
            Logger.Level.INFO,
            "✅ quaviTro Conversation SDK logout",
            null,
        )
        // The session id is cleared and the callback fires immediately, before the delayed scope
        // close runs.
        authenticationId = null
        callback?.onSuccess()
    }

    /** Generate a debug report.
     *
     * You can log this string or share it by any method you like.
     *
     * @return the quaviTro Android SDK current configuration
     */
    @JvmStatic
    fun debugInfo(): String {
        logToSdk(
            this@QuaviTroSDK,
            Logger.Level.INFO,
            "Generating debug information for quaviTro Conversation SDK.",
            null,
        )
        // The report text itself is assembled by DebugInfo.
        return DebugInfo.buildDebugInfo()
    }

    /** Interface giving access to notification controller. */
    val notificationController: NotificationController
        get() = notificationControllerImpl

    /** Interface giving access to chatbox controller. */
    val chatboxController: ChatboxController
        get() = chatboxControllerImpl

    /** Interface giving access to conversation controller. */
    val conversationController: ConversationController
        get() = conversationControllerImpl

    /** Interface giving access to targeting controller. */
    val targetingController: TargetingController
        get() = targetingControllerImpl

    /** Interface giving access to visitor controller. */
    val visitorController: VisitorController
        get() = visitorControllerImpl

    /** Interface giving access to transaction controller. */
    val transactionController: TransactionController
        get() = transactionControllerImpl

    /** Interface giving access to default floating button. */
    val defaultFloatingButtonController: DefaultFloatingButtonController
        get() = defaultFloatingButtonControllerImpl

    /** Callback notified of the result of an SDK operation. */
    interface Callback {
        /**
         * Invoked when an operation completes; activate and logout deliver it from main-dispatcher
         * coroutines.
         */
        fun onSuccess()

        fun onFailure(error: Error)
    }

    /** Exception */
    abstract class Error(
        message: String,
    ) : Exception(message) {
        /**
         * Base for errors raised during activation. activate forwards these to the callback
         * unchanged and wraps any other exception in GeneralException.
         */
        open class ActivationException(
            val description: String = "Error while activating the quaviTro Conversation SDK",
        ) : Error(description)

        class InvalidProjectIdException :
            ActivationException(
                "The `projectId` is invalid.",
            )

        class InvalidUserIdException :
            ActivationException(
                "Unable to validate AuthenticationOption.Simple The `userId` should not be empty.",
            )

        class NotInitiatedException :
            ActivationException(
                "quaviTro SDK can't be activated yet, you need to call initiate() first.",
            )

        class NetworkUnreachableException :
            Error(
                "Network is unreachable. Please check your internet connection.",
            )

        class UserAuthenticationException :
            ActivationException(
                "Error while requesting visitor token for authentication.",
            )

        /**
         * The Throwable constructor embeds the cause's message in a fixed prefix. The String
         * constructor uses the message verbatim.
         */
        class GeneralException : Error {
            constructor(throwable: Throwable) : super("quaviTro SDK encountered an unexpected error: ${throwable.message}")

            constructor(message: String) : super(message)
        }

        /**
         * The rule is nullable; a null rule yields "null - null" in the message.
         */
        class TargetingRuleTriggerException(
            rule: TargetingRule?,
        ) : Error(
                "There was an unknown error encountered while triggering the following targeting rule: " +
                    "${rule?.id} - ${rule?.conversationChannel}",
            )

        class InvalidConversationException(
            message: String,
        ) : Error(message = message)

        class SatisfactionException : Error("Unknown value")

        class GraphQLApiException(
            errorDescription: String,
        ) : Error(errorDescription)

        class InvalidJwtException : Error("Invalid JWT")

        class RestApiException(
            message: String,
        ) : Error(message)

        class EmptyCustomDataException :
            Error("We are unable to send visitor custom data as there is no custom data found to send.")

        class NotActivatedException :
            Error(
                message = "SDK is not activated.",
            )
    }

    // Coroutine conveniences
    internal fun ioSdkScope(block: suspend CoroutineScope.() -> Unit) = sdkScope.launch(Dispatchers.IO, block = block)

    /**
     * Main.immediate runs the block without a re-dispatch when already on the main thread, so
     * calls made from the main thread run synchronously up to their first suspension.
     */
    internal fun uiSdkScope(block: suspend CoroutineScope.() -> Unit) =
        sdkScope.launch(
            Dispatchers.Main.immediate,
            block = block,
        )

    /**
     * Launches in EventBus's own scope, so closing sdkScope at logout does not cancel these
     * coroutines.
     */
    internal fun eventBusScope(block: suspend CoroutineScope.() -> Unit) =
        EventBus.scope.launch(
            Dispatchers.IO,
            block = block,
        )

    // Miscellaneous functions
    /** Refreshes the visitor token, or waits for the refresh already running. */
    internal suspend fun refreshVisitorToken() = AuthTokenRefresher.refresh().join()

    /**
     * The ongoing conversation's channel takes precedence over the active targeting rule's
     * channel, and the result is null when neither exists. Both are queried even when the first
     * one decides.
     */
    internal fun getConversationChannel(): ConversationChannel? {
        val rule = targetingControllerImpl.activeTargetingRule()
        val conversation = conversationControllerImpl.ongoingConversation()

        return when {
            conversation != null -> {
                conversation?.conversationChannel
            }

            rule != null -> {
                rule.conversationChannel
            }

            else -> {
                null
            }
        }
    }

    /**
     * Inline, so the lambdas allocate no objects and may return non-locally from the caller. The
     * status is checked once, at the time of the call.
     */
    internal inline fun withActivatedSdk(
        method: String,
        successOperation: () -> Unit,
        failureOperation: () -> Unit = {},
    ) {
        if (activationStatus == ActivationStatus.ACTIVATED) {
            successOperation()
        } else {
            logToSdk(
                Logger.Level.INFO,
                "$method: SDK is not activated. Please call QuaviTroSDK.activate() and retry.",
            )

            failureOperation()
        }
    }

    /**
     * Shared by logoutSDK and by a project change in validateProjectId. It resets targeting and
     * conversation, refreshes the button, drops the JWE provider and releases network monitoring,
     * which activateSdk resumes.
     */
    internal fun clear() {
        targetingControllerImpl.clearActiveRule()
        conversationControllerImpl.clear()
        defaultFloatingButtonControllerImpl.updateChatButton()

        jweProvider = null
        networkStatusObserver.release()

        // The mode comes from the stored AuthenticationOption, meaning the option saved by the
        // last successful validateAuthenticationOption.
        val isLoggedOnAnonymousMode =
            AuthenticationOption.load() is AuthenticationOption.Anonymous

        when (isLoggedOnAnonymousMode) {
            true -> {}
            else -> {
                // For non-anonymous sessions the transaction queue and pending custom data are
                // dropped; anonymous sessions keep both.
                PreferencesAccessor.remove(PreferenceItem.TRANSACTION_QUEUE.key)
                visitorControllerImpl.clearPendingCustomData()
            }
        }

        // Each PreferenceItem decides, through its own predicate for the current mode, whether its
        // key is removed.
        PreferenceItem.entries
            .filter {
                when (isLoggedOnAnonymousMode) {
                    true -> it.isClearedOnAnonymousLogout()
                    else -> it.isClearedOnLogout()
                }
            }.forEach { pref ->
                PreferencesAccessor.remove(pref.key)
            }
    }
}
