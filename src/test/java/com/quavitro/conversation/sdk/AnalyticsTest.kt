/*
 * Activates a simple visitor, waits for the auth_session_started event to reach the service's
 * collector, then checks its parameters.
 */
package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** S25: tracked events reach the collector with the session's parameters. */
class AnalyticsTest : ServiceTest() {
    @Test
    fun sessionStartReachesTheCollector() {
        activate(AuthenticationOption.Simple("hugo"))
        val event = await("the session start") { service.events.firstOrNull { it["event"] == "auth_session_started" } }
        // The project id is sent with a unittests- prefix.
        assertEquals("unittests-$PROJECT_ID", event["project_id"])
        assertEquals(service.user(PROJECT_ID, "hugo").vuid, event["vuid"])
        assertEquals("mobile-app-android", event["source"])
        assertEquals("en", event["language"])
        // Device id and date vary between runs, so only their presence is checked.
        assertTrue(event.getValue("device_id").isNotBlank() && event.getValue("date").isNotBlank())
    }
}
