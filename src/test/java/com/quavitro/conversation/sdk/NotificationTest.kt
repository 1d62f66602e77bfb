/*
 * Checks push handling in two parts. The first test registers a token before any activation and
 * sees that nothing reaches the service until activation. After activation the token is stored as
 * enabled, and the disable and enable calls then flip it. The second test checks how payloads are
 * told apart by their route, and that clearing notifications leaves the SDK's channel at high
 * importance.
 */
package com.quavitro.conversation.sdk

import android.app.NotificationManager
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** S19: the push token is registered at activation, enabled and disabled; the SDK's notifications are told apart. */
class NotificationTest : ServiceTest() {
    @Test
    fun registersEnablesAndDisablesThePushToken() {
        val notifications = QuaviTroSDK.notificationController
        notifications.registerPushToken("push-1")
        idle()
        // With no activation yet, registering the token sends nothing, since the service holds no
        // visitor.
        assertTrue(service.visitors.isEmpty())

        activate(AuthenticationOption.Simple("erin"))
        val visitor = service.user(PROJECT_ID, "erin")
        until("the token registered at activation") { visitor.pushTokens["push-1"] == true }
        assertEquals(SUCCESS, call { notifications.disablePushNotifications(it) })
        assertEquals(false, visitor.pushTokens["push-1"])
        // Disabling a token that is already disabled still reports success.
        assertEquals(SUCCESS, call { notifications.disablePushNotifications(it) })
        assertEquals(SUCCESS, call { notifications.enablePushNotifications(it) })
        assertEquals(true, visitor.pushTokens["push-1"])
    }

    @Test
    fun recognisesItsNotificationsAndKeepsTheirChannel() {
        val notifications = QuaviTroSDK.notificationController
        // Only the SDK's route counts; another route, or a payload with no route at all, does not.
        assertTrue(notifications.isQuaviTroPushNotification(mapOf("route" to "quavitro-conversation-sdk/conversation")))
        assertFalse(notifications.isQuaviTroPushNotification(mapOf("route" to "shop/orders")))
        assertFalse(notifications.isQuaviTroPushNotification(emptyMap<String, String>()))

        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(NotificationManager::class.java)
        // clearing deletes the channel and makes it again, so it stands even where none stood before
        notifications.clearQuaviTroPushNotifications(context)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notifications.channelId).importance)
    }
}
