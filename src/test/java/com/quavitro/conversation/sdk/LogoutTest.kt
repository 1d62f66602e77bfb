package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.QuaviTroSDK.ActivationStatus
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** S23: logout turns the push token off, forgets the visitor and lets the SDK be activated again. */
class LogoutTest : ServiceTest() {
    @Test
    fun logsOutAndActivatesAgain() {
        QuaviTroSDK.notificationController.registerPushToken("push-2")
        activate(AuthenticationOption.Simple("gina"))
        val visitor = service.user(PROJECT_ID, "gina")
        until("the push token") { visitor.pushTokens["push-2"] == true }

        assertEquals(SUCCESS, call { QuaviTroSDK.logout(it) })
        assertEquals(ActivationStatus.INITIALIZED, QuaviTroSDK.activationStatus)
        assertEquals(false, visitor.pushTokens["push-2"])
        assertFalse(debugInfo().getJSONObject("visitor").has("vuid"))
        until("the session's end, tracked") { "auth_session_finished" in service.eventNames() }

        Thread.sleep(3500) // the SDK closes the logged-out session's coroutines 3 s after logout
        assertEquals(SUCCESS, activate(AuthenticationOption.Anonymous))
        assertEquals(ActivationStatus.ACTIVATED, QuaviTroSDK.activationStatus)
    }
}
