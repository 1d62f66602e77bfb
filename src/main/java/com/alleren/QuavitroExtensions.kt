/*
 * Helpers that bridge a React Native module to the QuaviTro conversation SDK. They wrap calls so
 * that a failure returns null, run work on the UI thread, and send device events to JavaScript
 * through the RCTDeviceEventEmitter module. They also turn raw integers and strings from
 * JavaScript into SDK log levels, channels, navigation options and error codes. Unknown inputs
 * fall back to a default instead of throwing, except in the "new" navigation branch.
 */
package com.alleren

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import java.util.UUID

/**
 * Only Exception subclasses are caught, so Errors still propagate; a null result can't be told
 * apart from an f that itself returned null.
 */
inline fun <T> tryOrNull(f: () -> T): T? {
  return try { f() } catch(e: Exception) { null }
}


fun runOnUiThread(
  f: () -> Unit
): Boolean {
  return UiThreadUtil.runOnUiThread {
    f()
  }
}

fun sendEvent(
  reactContext: ReactContext,
  eventName: String,
  params: WritableMap
): Boolean {
  // Emission is posted to the UI thread, and the Boolean from UiThreadUtil.runOnUiThread is passed
  // back to the caller.
  return runOnUiThread {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }
}


/**
 * Any value outside 0–6, for example -1 or 7, falls to WARNING.
 */
fun Int.toLogLevel(): Logger.Level {
  return when(this) {
    0 -> Logger.Level.VERBOSE
    1 -> Logger.Level.INFO
    2 -> Logger.Level.WARNING
    3 -> Logger.Level.ERROR
    4 -> Logger.Level.ERROR
    5 -> Logger.Level.NONE
    6 -> Logger.Level.ALL
    else -> Logger.Level.WARNING
  }
}

/**
 * Matching is exact and case-sensitive, so "Video" or "" gives CHAT.
 */
fun String.toConversationChannel(): ConversationChannel {
  return when(this) {
    "chat" -> ConversationChannel.CHAT
    "video" -> ConversationChannel.VIDEO
    else -> ConversationChannel.CHAT
  }
}

fun navigationOptionFrom(navigationOption: String, uuid: String, channel: String): NavigationOption {
  return when(navigationOption) {
    "new" -> {
       // uuid and channel are read only for "new"; a malformed uuid makes UUID.fromString throw
       // IllegalArgumentException to the caller.
       val ruleId = UUID.fromString(uuid)
       val conversationChannel = channel.toConversationChannel()
      NavigationOption.ActivateNewRule(targetingRule = TargetingRule(ruleId, conversationChannel))
    }
    "keep" -> NavigationOption.KeepActiveRule
    "clear" -> NavigationOption.ClearActiveRule
    else -> {
      // Any unrecognised option string, such as "", clears the active rule.
      NavigationOption.ClearActiveRule
    }
  }
}

/**
 * Only the two named subtypes get specific codes; every other Error subtype maps to "OTHER_ERROR".
 */
fun QuaviTroSDK.Error.toCode(): String {
  return when(this) {
    is QuaviTroSDK.Error.NotActivatedException -> "SDK_NOT_ACTIVATED"
    is QuaviTroSDK.Error.NetworkUnreachableException -> "NETWORK_ERROR"
    else -> {
      "OTHER_ERROR"
    }
  }
}
