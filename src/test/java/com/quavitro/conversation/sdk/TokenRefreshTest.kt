package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import org.junit.Assert.assertEquals
import org.junit.Test

/** S3: the visitor's token is renewed a minute before it expires, and when the service refuses it. */
class TokenRefreshTest : ServiceTest() {
    @Test
    fun renewsTheTokenBeforeItExpiresAndWhenRefused() {
        service.tokenLifetimeSeconds = 62
        assertEquals(SUCCESS, activate(AuthenticationOption.Simple("dana")))
        val visitor = service.user(PROJECT_ID, "dana")
        service.tokenLifetimeSeconds = 3600
        until("the renewal a minute before expiry") { visitor.tokensIssued == 2 }

        service.revokeTokens(visitor)
        QuaviTroSDK.notificationController.registerPushToken("push-1")
        until("the push token, sent again with a new token") { "push-1" in visitor.pushTokens }
        assertEquals(3, visitor.tokensIssued)
    }
}
