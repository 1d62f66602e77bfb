/*
 * Drives activation against the test service for anonymous, simple and secured visitors, checking
 * that each success leaves the SDK ACTIVATED with a matching visitor and each failure leaves it
 * INITIALIZED.
 */
package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.QuaviTroSDK.ActivationStatus
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** S2: activation of each kind of visitor, and each way it fails. */
class ActivationTest : ServiceTest() {

    /**
     * A secured option whose callback hands over the JWE, or reports a failure when it is null.
     */
    private fun secured(jwe: String?) = AuthenticationOption.Secured { callback ->
        if (jwe != null) callback.onJWERetrieved(jwe) else callback.onJWEFailure(IllegalStateException("no session"))
    }

    private fun assertActivatedAs(userId: String?, option: AuthenticationOption, uploadsAllowed: Boolean = true) {
        project.uploadsAllowed = uploadsAllowed
        assertEquals(SUCCESS, activate(option))
        assertEquals(ActivationStatus.ACTIVATED, QuaviTroSDK.activationStatus)
        // the chatbox offers uploads as the project allows
        until("the project's chatbox template") { QuaviTroSDK.conversationControllerImpl.isFileUploadEnabled == uploadsAllowed }
        // The visitor id comes from the SDK's debug info and is looked up on the service to
        // compare its user id, which is null for the anonymous visitor.
        val vuid = debugInfo().getJSONObject("visitor").getString("vuid")
        assertEquals(userId, service.visitor(vuid)!!.userId)
        // Resets so that the next call in the same test activates from scratch.
        resetSdk()
    }

    @Test
    fun activatesAnonymousSimpleAndSecuredVisitors() {
        // The service accepts "jwe-of-carol" as carol's credential; another JWE, like "forged", is
        // refused.
        project.credentials["jwe-of-carol"] = "carol"
        assertActivatedAs(null, AuthenticationOption.Anonymous, uploadsAllowed = false)
        assertActivatedAs("alice", AuthenticationOption.Simple("alice"))
        assertActivatedAs("carol", secured("jwe-of-carol"))
    }

    @Test
    fun failsWithTheReasonAndStaysInitialized() {
        fun assertFails(expected: Class<*>, outcome: Any) {
            assertTrue("$outcome", expected.isInstance(outcome))
            assertEquals(ActivationStatus.INITIALIZED, QuaviTroSDK.activationStatus)
        }
        assertFails(QuaviTroSDK.Error.InvalidProjectIdException::class.java, activate(AuthenticationOption.Anonymous, projectId = -1))
        assertFails(QuaviTroSDK.Error.InvalidUserIdException::class.java, activate(AuthenticationOption.Simple("")))
        // Project 1 passes the id check but is not a project the service knows, so activation
        // fails at authentication rather than validation.
        val unknownProject = activate(AuthenticationOption.Anonymous, projectId = 1)
        assertFails(QuaviTroSDK.Error.UserAuthenticationException::class.java, unknownProject)
        assertFails(QuaviTroSDK.Error.UserAuthenticationException::class.java, activate(secured("forged")))
        assertFails(QuaviTroSDK.Error.UserAuthenticationException::class.java, activate(secured(null)))
        // No failed attempt left a visitor on the service.
        assertTrue(service.visitors.isEmpty())

        QuaviTroSDK.activationStatus = ActivationStatus.OFF
        val notInitiated = activate(AuthenticationOption.Anonymous)
        // The status is restored before asserting, so a failing assertion does not leave the SDK
        // OFF for later tests.
        QuaviTroSDK.activationStatus = ActivationStatus.INITIALIZED
        assertTrue(notInitiated is QuaviTroSDK.Error.NotInitiatedException)
    }
}
