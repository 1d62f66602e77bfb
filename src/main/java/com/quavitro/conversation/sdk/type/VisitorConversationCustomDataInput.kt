package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.Optional

/**
 * One custom data entry. Only the value field of the entry's own type is set; the others stay
 * Absent and are left out of the request.
 */
public data class VisitorConversationCustomDataInput(
  public val key: String,
  public val stringValue: Optional<String?> = Optional.Absent,
  public val intValue: Optional<Int?> = Optional.Absent,
  public val floatValue: Optional<Double?> = Optional.Absent,
  public val booleanValue: Optional<Boolean?> = Optional.Absent,
)
