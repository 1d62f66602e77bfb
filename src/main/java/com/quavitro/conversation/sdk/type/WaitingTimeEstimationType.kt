package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.EnumType

/**
 * How a waiting time is estimated: as a date, as a delay, or not at all.
 */
public enum class WaitingTimeEstimationType(
  public val rawValue: String,
) {
  DATE("DATE"),
  DELAY("DELAY"),
  NOT_DETERMINED("NOT_DETERMINED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val waitingTimeEstimationType: EnumType =
        EnumType("WaitingTimeEstimationType", listOf("DATE", "DELAY", "NOT_DETERMINED"))
  }
}
