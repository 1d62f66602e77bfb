package com.quavitro.conversation.sdk.type

/**
 * The conversation channel sent with createConversation and triggerTargetingRule; written as its
 * rawValue.
 */
public enum class Channel(
  public val rawValue: String,
) {
  CHAT("CHAT"),
  VIDEO("VIDEO"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;
}
