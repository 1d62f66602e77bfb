/*
 * Reads and writes WaitingTimeReplyType as a JSON string through its rawValue. fromJson delegates
 * to the companion decode, which callers can also use without creating the adapter.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.WaitingTimeReplyType

public class WaitingTimeReplyType_ResponseAdapter : Adapter<WaitingTimeReplyType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WaitingTimeReplyType = decode(reader, customScalarAdapters)

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WaitingTimeReplyType,
  ) {
    writer.value(value.rawValue)
  }

  public companion object {
    public fun decode(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WaitingTimeReplyType {
      val rawValue = reader.nextString()!!
      // A string matching no rawValue, such as an empty one, yields UNKNOWN__. A null aborts at
      // the !! with a NullPointerException.
      return WaitingTimeReplyType.values().find { it.rawValue == rawValue } ?:
          WaitingTimeReplyType.UNKNOWN__
    }
  }
}
