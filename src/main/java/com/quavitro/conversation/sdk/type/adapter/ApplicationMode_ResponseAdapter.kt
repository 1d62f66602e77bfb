/*
 * Converts ApplicationMode to and from its raw JSON string. Because the enum declares only
 * UNKNOWN__, every string read back maps to UNKNOWN__ whatever its content, and writing always
 * emits "UNKNOWN__". A null from nextString fails at the !! with a NullPointerException.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.ApplicationMode

public object ApplicationMode_ResponseAdapter : Adapter<ApplicationMode> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplicationMode {
    val rawValue = reader.nextString()!!
    // Unrecognised raw values fall back to UNKNOWN__ instead of failing.
    return ApplicationMode.values().find { it.rawValue == rawValue } ?: ApplicationMode.UNKNOWN__
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ApplicationMode,
  ) {
    writer.value(value.rawValue)
  }
}
