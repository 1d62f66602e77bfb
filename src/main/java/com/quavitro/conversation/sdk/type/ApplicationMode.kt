package com.quavitro.conversation.sdk.type

/**
 * Mode of the app a push token belongs to. The SDK never sends one (registerPushToken leaves
 * $mode out), so no schema value is named here.
 */
public enum class ApplicationMode(
  public val rawValue: String,
) {
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;
}
