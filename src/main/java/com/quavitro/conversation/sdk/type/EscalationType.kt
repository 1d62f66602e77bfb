/*
 * Kinds of escalation, VIDEO or VOICE. UNKNOWN__ stands for any other server value and is absent
 * from the EnumType list.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.EnumType

public enum class EscalationType(
  public val rawValue: String,
) {
  VIDEO("VIDEO"),
  VOICE("VOICE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("EscalationType", listOf("VIDEO", "VOICE"))
  }
}
