/*
 * Converts Source enum values to and from JSON strings. Writing emits rawValue. Reading returns
 * the constant whose rawValue matches the next string, or UNKNOWN__ when none does, so
 * unrecognised values do not fail parsing.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.Source

public class Source_ResponseAdapter : Adapter<Source> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Source {
    val rawValue = reader.nextString()!!
    return Source.values().find { it.rawValue == rawValue } ?: Source.UNKNOWN__
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Source,
  ) {
    writer.value(value.rawValue)
  }
}
