/*
 * Checks that the visitor token is renewed by its lifetime and when the service refuses it during
 * a push-token registration. Also checks that a failed renewal shows in the open chatbox.
 */
package com.quavitro.conversation.sdk

import android.widget.TextView
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import org.junit.Assert.assertEquals
import org.junit.Test

/** S3: the visitor's token is renewed a minute before it expires, and when the service refuses it; a failed renewal shows in the chatbox. */
class TokenRefreshTest : ScreenTest() {
    @Test
    fun renewsTheTokenBeforeItExpiresAndWhenRefused() {
        // With 62 s the renewal due a minute early comes about 2 s after issue. Renewed tokens
        // last 3600 s, so no third renewal follows on its own.
        service.tokenLifetimeSeconds = 62
        assertEquals(SUCCESS, activate(AuthenticationOption.Simple("dana")))
        val visitor = service.user(PROJECT_ID, "dana")
        service.tokenLifetimeSeconds = 3600
        until("the renewal a minute before expiry") { visitor.tokensIssued == 2 }

        // With its tokens revoked, the next request, the push-token registration, is refused. The
        // SDK renews (token 3) and sends it again.
        service.revokeTokens(visitor)
        QuaviTroSDK.notificationController.registerPushToken("push-1")
        until("the push token, sent again with a new token") { "push-1" in visitor.pushTokens }
        assertEquals(3, visitor.tokensIssued)
    }

    @Test
    fun aFailedRenewalTellsTheOpenChatboxThatTheAuthenticationExpired() {
        val activity = open()
        synchronized(service) {
            // Removing the project also makes renewal fail. Both changes are made under the
            // service's lock, so the SDK sees them together.
            service.projects.remove(PROJECT_ID)
            service.revokeTokens(service.visitors.single())
        }
        QuaviTroSDK.notificationController.registerPushToken("push-1")
        val subtitle = activity.findViewById<TextView>(R.id.iadivze_chatbox_error_view_subtitle)
        until("the chatbox's error") { subtitle.text.toString() == activity.getString(R.string.quavitro_authentication_expired) }
    }
}
