/*
 * Maps EscalationEndReason to and from its raw string. "DECLINED" reads as DECLINED, and every
 * other string reads as UNKNOWN__, so a reason this enum does not name is kept as UNKNOWN__
 * instead of failing the whole response. toJson emits rawValue, and a null from nextString throws
 * at the !!.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.EscalationEndReason

public object EscalationEndReason_ResponseAdapter : Adapter<EscalationEndReason> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EscalationEndReason {
    val rawValue = reader.nextString()!!
    // Unrecognised raw values fall back to UNKNOWN__ instead of failing.
    return EscalationEndReason.values().find { it.rawValue == rawValue } ?: EscalationEndReason.UNKNOWN__
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EscalationEndReason,
  ) {
    writer.value(value.rawValue)
  }
}
