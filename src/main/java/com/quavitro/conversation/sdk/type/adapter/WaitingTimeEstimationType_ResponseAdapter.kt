/*
 * Reads and writes WaitingTimeEstimationType as a JSON string through its rawValue. fromJson only
 * delegates to the companion decode, so the same parsing can also be reached without an adapter
 * instance.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.WaitingTimeEstimationType

public class WaitingTimeEstimationType_ResponseAdapter : Adapter<WaitingTimeEstimationType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WaitingTimeEstimationType = decode(reader, customScalarAdapters)

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WaitingTimeEstimationType,
  ) {
    writer.value(value.rawValue)
  }

  public companion object {
    public fun decode(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WaitingTimeEstimationType {
      val rawValue = reader.nextString()!!
      // Scans every constant in order. No match falls back to UNKNOWN__, while a null string has
      // already failed at the !! above.
      return WaitingTimeEstimationType.values().find { it.rawValue == rawValue } ?:
          WaitingTimeEstimationType.UNKNOWN__
    }
  }
}
