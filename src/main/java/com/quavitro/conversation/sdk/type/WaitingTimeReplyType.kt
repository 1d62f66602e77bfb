package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.EnumType

/**
 * Whether a waiting time is about the first reply of an operator or a later one.
 */
public enum class WaitingTimeReplyType(
  public val rawValue: String,
) {
  FIRST_REPLY("FIRST_REPLY"),
  REPLY("REPLY"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val waitingTimeReplyType: EnumType =
        EnumType("WaitingTimeReplyType", listOf("FIRST_REPLY", "REPLY"))
  }
}
