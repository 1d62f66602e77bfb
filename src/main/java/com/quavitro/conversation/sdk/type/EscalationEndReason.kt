package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.EnumType

/**
 * Why an escalation ended. Only a declined escalation is shown again in a past conversation.
 */
public enum class EscalationEndReason(
  public val rawValue: String,
) {
  DECLINED("DECLINED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("EscalationEndReason", listOf("DECLINED"))
  }
}
