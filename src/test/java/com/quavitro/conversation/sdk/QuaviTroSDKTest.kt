/*
 * Runs the SDK's entry points under Robolectric with no service at all. initiate() passes a
 * callback that records which branch ran, then idles the main looper so the callback has run
 * before the result is returned. The second test switches the SDK-wide log level and checks
 * whether the debug report's info-level line reaches Robolectric's captured log.
 */
package com.quavitro.conversation.sdk

import android.os.Looper
import com.quavitro.conversation.sdk.feature.logger.Logger
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class QuaviTroSDKTest {

    private fun initiate(): String? {
        // Stays null if neither callback has run by the time the looper is idle, and the caller's
        // assertion then reports that.
        var outcome: String? = null
        QuaviTroSDK.initiate(RuntimeEnvironment.getApplication(), object : QuaviTroSDK.Callback {
            override fun onSuccess() {
                outcome = "success"
            }

            override fun onFailure(error: QuaviTroSDK.Error) {
                outcome = "failure: ${error.message}"
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    /** S1: initiate sets up the encrypted preferences and the rest without any network. */
    @Test
    fun initiateReachesInitializedAndCallsBackSuccess() {
        assertEquals("success", initiate())
        assertEquals(QuaviTroSDK.ActivationStatus.INITIALIZED, QuaviTroSDK.activationStatus)
    }

    /** S24: the debug report tells the activation state; the log level decides what reaches logcat. */
    @Test
    fun debugInfoReportsStateAndLogLevelFiltersLogcat() {
        initiate()
        fun infoLogged(): Boolean {
            // Clearing first means only the logs of this call are searched.
            ShadowLog.clear()
            val info = JSONObject(QuaviTroSDK.debugInfo())
            assertEquals("initialized", info.getJSONObject("activation").getString("activationStatus"))
            assertEquals("2.15.1", info.getString("sdkVersion"))
            return ShadowLog.getLogs().any { it.msg.contains("Generating debug information") }
        }

        // INFO lets the line through and ERROR holds it back. The level is global to the SDK, so
        // it is set to WARNING at the end rather than left at ERROR.
        QuaviTroSDK.logLevel = Logger.Level.INFO
        assertTrue(infoLogged())
        QuaviTroSDK.logLevel = Logger.Level.ERROR
        assertFalse(infoLogged())
        QuaviTroSDK.logLevel = Logger.Level.WARNING
    }
}
