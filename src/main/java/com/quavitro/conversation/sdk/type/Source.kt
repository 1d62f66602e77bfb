package com.quavitro.conversation.sdk.type

public enum class Source(
  public val rawValue: String,
) {
  ONSITE("ONSITE"),
  SDK("SDK"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;
}
