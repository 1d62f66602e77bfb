package com.quavitro.conversation.sdk.type

public enum class MobileDevicePlatform(
  public val rawValue: String,
) {
  ANDROID("ANDROID"),
  GOOGLE("GOOGLE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;
}
