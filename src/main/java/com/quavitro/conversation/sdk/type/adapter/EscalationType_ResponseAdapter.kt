/*
 * Maps EscalationType to and from its raw string. "VIDEO" and "VOICE" match exactly, and anything
 * else, such as "video", falls back to UNKNOWN__. Writing emits rawValue, and a null from
 * nextString throws at the !!.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.EscalationType

public object EscalationType_ResponseAdapter : Adapter<EscalationType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EscalationType {
    val rawValue = reader.nextString()!!
    // Unrecognised raw values fall back to UNKNOWN__ instead of failing.
    return EscalationType.values().find { it.rawValue == rawValue } ?: EscalationType.UNKNOWN__
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EscalationType,
  ) {
    writer.value(value.rawValue)
  }
}
