/*
 * Maps the MobileDevicePlatform enum to and from its JSON string form. Reading takes the next
 * string and looks for the constant with a matching rawValue. Writing emits the constant's
 * rawValue.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.MobileDevicePlatform

public class MobileDevicePlatform_ResponseAdapter : Adapter<MobileDevicePlatform> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MobileDevicePlatform {
    val rawValue = reader.nextString()!!
    // A string that matches no constant's rawValue gives UNKNOWN__ instead of failing. A JSON null
    // fails earlier, at the !! above, with a NullPointerException.
    return MobileDevicePlatform.values().find { it.rawValue == rawValue } ?: MobileDevicePlatform.UNKNOWN__
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MobileDevicePlatform,
  ) {
    writer.value(value.rawValue)
  }
}
