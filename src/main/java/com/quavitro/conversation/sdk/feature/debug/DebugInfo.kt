/*
 * Builds a diagnostic snapshot of SDK state as a nested JSON string. It reads activation settings
 * and visitor identity from stored preferences, reads the targeting, conversation, chatbox,
 * floating-button and network objects held by QuaviTroSDK, and adds device details. Each section
 * is a child JSONObject under a fixed key. Values that are absent are put as null, which makes
 * org.json drop that key rather than write a JSON null. Any exception is logged and replaced by a
 * fixed error text, so callers always receive a String.
 */
package com.quavitro.conversation.sdk.feature.debug

import android.os.Build
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.authentication.JWT
import com.quavitro.conversation.sdk.feature.logger.DatadogFormatter
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import org.json.JSONObject

internal object DebugInfo {

  /**
   * Expression-bodied try: the result is either the serialized JSON or the error message from the
   * catch branch, never an exception.
   */
  fun buildDebugInfo() = try {
    JSONObject().apply {
      put("sdkVersion", "2.15.1")
      // -1 is the default that means no project id is stored; takeUnless turns it into null, so
      // "projectId" is left out of the output.
      val projectId = PreferencesAccessor.getPreference(PreferenceItem.PROJECT_ID, -1).takeUnless { it == -1 }
      put("activation", JSONObject().apply {
        put("projectId", projectId)
        put("authenticationMode", AuthenticationOption.load()?.debugInfoValue())
        put("activationStatus", QuaviTroSDK.activationStatus.name.lowercase())
      })
      // Both reads default to an empty string, which is treated below as "not set".
      val jwt = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "")
      val vuid = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "")
      put("visitor", JSONObject().apply {
        put("vuid", vuid.takeUnless { it.isEmpty() })
        // The token is parsed only when it is non-blank; if parsing throws, the catch replaces the
        // whole report with the error text.
        put("tokenExpiration", if (jwt.isNotBlank()) JWT(jwt).expirationDate.toString() else null)
      })
      val targetingControllerImpl = QuaviTroSDK.targetingControllerImpl
      put("targeting", JSONObject().apply {
        put("activeTargetingRule", JSONObject().apply {
          put("id", targetingControllerImpl.activeRule?.id)
          put("conversationChannel", targetingControllerImpl.activeRule?.conversationChannel)
        })
        put("screenId", targetingControllerImpl.sessionId.toString())
        put("isActiveTargetingRuleAvailable", targetingControllerImpl.isActiveTargetingRuleAvailable)
        put("currentLanguage", targetingControllerImpl.language.debugInfoValue())
      })
      val conversationControllerImpl = QuaviTroSDK.conversationControllerImpl
      put("ongoingConversation", JSONObject().apply {
        put("conversationId", conversationControllerImpl.ongoingConversation()?.conversationId)
        put("conversationChannel", conversationControllerImpl.ongoingConversation()?.conversationChannel)
      })
      val chatboxControllerImpl = QuaviTroSDK.chatboxControllerImpl
      val defaultFloatingButtonControllerImpl = QuaviTroSDK.defaultFloatingButtonControllerImpl
      put("chatbox", JSONObject().apply {
        put("useDefaultFloatingButton", defaultFloatingButtonControllerImpl.isEnabled)
        put("isChatboxPresented", chatboxControllerImpl.isChatboxPresented())
      })
      put("device", JSONObject().apply {
        put("model", DatadogFormatter.getDeviceModel())
        put("os", "Android")
        put("osVersion", Build.VERSION.RELEASE)
      })
      val networkStatusObserver = QuaviTroSDK.networkStatusObserver
      put("connectivity", JSONObject().apply {
        put("cellular", networkStatusObserver.cellularAvailable)
        put("wifi", networkStatusObserver.wifiAvailable)
        put("isReachable", networkStatusObserver.pingSucceeded)
      })
    }.toString()
  } catch (e: Exception) {
    // The exception is passed to the SDK logger so the cause is kept, while the caller only sees
    // the generic message.
    logToSdk(Logger.Level.ERROR, "Error generating debug info", e)
    "Error generating debug info"
  }
}
