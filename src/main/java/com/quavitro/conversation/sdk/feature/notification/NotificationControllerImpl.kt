/*
 * Manages the SDK's Android notification channel and the push-token lifecycle, sending server
 * requests through the injected GraphQLApi. The channel methods run directly on the caller's
 * thread and use one fixed channel id, so clearing deletes the channel and then recreates it with
 * the same settings. Enable, disable and register move to the SDK's IO scope for the network call,
 * and enable and disable switch back to the UI scope to run the callback. registerPushToken checks
 * and saves the token on the UI scope, and only when the SDK is activated does it go on to the
 * server call. isQuaviTroPushNotification sorts incoming push payloads by the prefix of their
 * route value.
 */
package com.quavitro.conversation.sdk.feature.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.graphql.GraphQLApi
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor

/**
 * Holds no mutable state of its own; channelId is a getter that returns a constant.
 */
internal class NotificationControllerImpl(
    private val api: GraphQLApi,
) : NotificationController {

    override fun clearQuaviTroPushNotifications(context: Context) {
        logToSdk(
            entity = this,
            level = Logger.Level.VERBOSE,
            message = "Clearing quaviTro notification channel",
            throwable = null,
        )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel(channelId)
        createNotificationChannel(context)
    }

    override fun createNotificationChannel(context: Context) {
        logToSdk(this, Logger.Level.VERBOSE, "Creating quaviTro notification channel", null)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelName = "quaviTro SDK notification channel"
        // The name and IMPORTANCE_HIGH are fixed here, so every call builds the same channel
        // definition for the same id.
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)

        notificationManager.createNotificationChannel(channel)
    }

    override fun disablePushNotifications(callback: QuaviTroSDK.Callback?) {
        logToSdk(this, Logger.Level.INFO, "Disabling push notifications.", null)
        QuaviTroSDK.ioSdkScope {
            val result = api.disablePushToken()
            // Only ApiResponse.Error counts as failure; any other response type reports success.
            // isNetworkAvailable is compared with false, so a null (unknown) status gives
            // GeneralException, not NetworkUnreachableException.
            if (result is ApiResponse.Error) {
                // The result is reported on the UI scope, so callback code does not run on the IO
                // scope.
                QuaviTroSDK.uiSdkScope {
                    callback?.onFailure(
                        if (QuaviTroSDK.networkStatusObserver.isNetworkAvailable == false) QuaviTroSDK.Error.NetworkUnreachableException()
                        else QuaviTroSDK.Error.GeneralException(result.error)
                    )
                }
            } else {
                QuaviTroSDK.uiSdkScope { callback?.onSuccess() }
            }
        }
    }

    override fun enablePushNotifications(callback: QuaviTroSDK.Callback?) {
        logToSdk(this, Logger.Level.INFO, "Enabling push notifications.", null)
        QuaviTroSDK.ioSdkScope {
            val result = api.enablePushToken()
            // Same failure mapping as disablePushNotifications: only an explicit false network
            // status gives NetworkUnreachableException.
            if (result is ApiResponse.Error) {
                QuaviTroSDK.uiSdkScope {
                    callback?.onFailure(
                        if (QuaviTroSDK.networkStatusObserver.isNetworkAvailable == false) QuaviTroSDK.Error.NetworkUnreachableException()
                        else QuaviTroSDK.Error.GeneralException(result.error)
                    )
                }
            } else {
                QuaviTroSDK.uiSdkScope { callback?.onSuccess() }
            }
        }
    }

    /**
     * Shared by createNotificationChannel and clearQuaviTroPushNotifications so both act on the
     * same channel.
     */
    override val channelId: String
        get() = "quavitro-sdk-push-notification-channel"

    override fun isQuaviTroPushNotification(data: Map<*, *>): Boolean {
        logToSdk(
            entity = this,
            level = Logger.Level.VERBOSE,
            message = "Checking push notification origin.",
            throwable = null,
        )
        // An empty map or a missing route counts as not ours; only a route starting with
        // "quavitro-conversation-sdk" matches.
        val isQuaviTroPushNotification =
            if (data.isEmpty()) false else (data["route"] as String?)?.startsWith("quavitro-conversation-sdk")
                ?: false
        // Only a negative result is logged, so SDK-owned payloads pass without an extra message.
        if (!isQuaviTroPushNotification) {
            logToSdk(
                entity = this,
                level = Logger.Level.VERBOSE,
                message = "This is not an quaviTro SDK notification.",
                throwable = null,
            )
        }
        return isQuaviTroPushNotification
    }

    override fun registerPushToken(pushToken: String) {
        // Checking and saving run on the UI scope, and only the server request moves to the IO
        // scope further down.
        QuaviTroSDK.uiSdkScope {
            // isBlank also rejects whitespace-only input such as "   ", and in that case nothing
            // is saved.
            if (pushToken.isBlank()) {
                logToSdk(
                    entity = this,
                    level = Logger.Level.ERROR,
                    message = "Invalid parameter: pushToken should not be empty.",
                    throwable = null,
                )
                return@uiSdkScope
            }
            logToSdk(
                entity = this,
                level = Logger.Level.VERBOSE,
                message = "Saving push token.",
                throwable = null,
            )
            // The token is saved before the activation check, so it stays stored even when the
            // server call below is skipped.
            PreferencesAccessor.putValue(PreferenceItem.PUSH_TOKEN.key, pushToken, false)
            // Any status other than ACTIVATED stops here with the token saved but not sent.
            if (QuaviTroSDK.activationStatus != QuaviTroSDK.ActivationStatus.ACTIVATED) {
                logToSdk(
                    entity = QuaviTroSDK,
                    level = Logger.Level.INFO,
                    message = "registerPushToken: SDK is not activated. Please call QuaviTroSDK.activate() and retry.",
                    throwable = null,
                )
                logToSdk(
                    entity = this,
                    level = Logger.Level.INFO,
                    message = "SDK is not activated, waiting for next activation to register the push token",
                    throwable = null,
                )
                return@uiSdkScope
            }
            QuaviTroSDK.ioSdkScope {
                logToSdk(
                    entity = this,
                    level = Logger.Level.INFO,
                    message = "Registering push token.",
                    throwable = null,
                )
                val result = api.registerPushToken()
                // There is no callback in this path, so a failed registration shows up only in the
                // SDK log.
                if (result is ApiResponse.Error) {
                    logToSdk(
                        entity = result,
                        level = Logger.Level.ERROR,
                        message = "Error registering the push token",
                        throwable = result.error,
                    )
                } else {
                    logToSdk(
                        entity = result,
                        level = Logger.Level.VERBOSE,
                        message = "Push token registered",
                        throwable = null,
                    )
                }
            }
        }
    }

    companion object
}
