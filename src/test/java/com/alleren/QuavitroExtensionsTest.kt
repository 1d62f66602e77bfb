/*
 * Checks, under Robolectric, the bridge mappings from JS values to SDK types and from SDK errors
 * to codes, and that sendEvent defers its emit to the main looper.
 */
package com.alleren

import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** B1: the bridge helpers' mappings, and events sent to JS on the UI thread. */
@RunWith(RobolectricTestRunner::class)
class QuavitroExtensionsTest {
  @Test
  fun logLevelIntsMapWithUnknownOnesAsWarning() {
    // Ints 0 to 6 map one by one, with 3 and 4 both ERROR; 7 and -1 fall outside that range and
    // come back as WARNING.
    assertEquals(
        listOf(Logger.Level.VERBOSE, Logger.Level.INFO, Logger.Level.WARNING, Logger.Level.ERROR,
            Logger.Level.ERROR, Logger.Level.NONE, Logger.Level.ALL, Logger.Level.WARNING,
            Logger.Level.WARNING),
        listOf(0, 1, 2, 3, 4, 5, 6, 7, -1).map { it.toLogLevel() })
  }

  @Test
  fun channelNamesMapWithAnythingButVideoAsChat() {
    // Only "video" selects VIDEO; "chat" and the empty string both give CHAT.
    assertEquals(
        listOf(ConversationChannel.CHAT, ConversationChannel.VIDEO, ConversationChannel.CHAT),
        listOf("chat", "video", "").map { it.toConversationChannel() })
  }

  @Test
  fun navigationOptionsMapWithAnythingElseClearing() {
    val ruleId = UUID.randomUUID()
    // With "new" the id is parsed as a UUID and paired with the channel, here VIDEO.
    val new = navigationOptionFrom("new", ruleId.toString(), "video") as NavigationOption.ActivateNewRule
    assertEquals(TargetingRule(ruleId, ConversationChannel.VIDEO), new.targetingRule)
    assertSame(NavigationOption.KeepActiveRule, navigationOptionFrom("keep", "", ""))
    assertSame(NavigationOption.ClearActiveRule, navigationOptionFrom("clear", "", ""))
    // Any kind other than "new" or "keep", such as "reset", clears the active rule.
    assertSame(NavigationOption.ClearActiveRule, navigationOptionFrom("reset", "", ""))
    // An id that is not a UUID makes "new" throw IllegalArgumentException.
    assertThrows(IllegalArgumentException::class.java) { navigationOptionFrom("new", "rule-1", "chat") }
  }

  @Test
  fun sdkErrorsMapToCodes() {
    // Errors without a code of their own, such as InvalidJwtException, fall back to OTHER_ERROR.
    assertEquals(
        listOf("SDK_NOT_ACTIVATED", "NETWORK_ERROR", "OTHER_ERROR"),
        listOf(
                QuaviTroSDK.Error.NotActivatedException(),
                QuaviTroSDK.Error.NetworkUnreachableException(),
                QuaviTroSDK.Error.InvalidJwtException())
            .map { it.toCode() })
  }

  @Test
  fun sendEventEmitsTheNamedEventToJsOnTheUiThread() {
    val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
    // An empty map is enough, as the test only checks that this same object reaches the emit.
    val params = object : WritableMap {}

    assertTrue(sendEvent(reactContext, "onConversationUpdated", params))
    // sendEvent returns true before anything reaches JS: the emit waits on the main looper until
    // it is idled below.
    assertTrue(reactContext.jsCalls.isEmpty())
    shadowOf(Looper.getMainLooper()).idle()

    // single() fails unless exactly one JS call was recorded.
    val call = reactContext.jsCalls.single()
    assertEquals(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java, call.module)
    assertEquals("emit", call.method)
    assertEquals(listOf("onConversationUpdated", params), call.arguments)
  }
}
