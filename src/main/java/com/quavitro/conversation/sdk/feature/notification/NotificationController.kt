package com.quavitro.conversation.sdk.feature.notification

import android.content.Context
import com.quavitro.conversation.sdk.QuaviTroSDK

/** Push notifications of the SDK: the push token, and the channel they are shown on. */
interface NotificationController {
    /** Id of the notification channel the host shows the SDK's push notifications on. */
    val channelId: String

    fun registerPushToken(pushToken: String)

    fun enablePushNotifications(callback: QuaviTroSDK.Callback?)

    fun disablePushNotifications(callback: QuaviTroSDK.Callback?)

    /** Whether the data of a received push notification comes from the SDK's backend. */
    fun isQuaviTroPushNotification(data: Map<*, *>): Boolean

    fun createNotificationChannel(context: Context)

    fun clearQuaviTroPushNotifications(context: Context)
}
