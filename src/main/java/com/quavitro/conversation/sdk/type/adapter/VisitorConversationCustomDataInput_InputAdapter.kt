/*
 * Serializes VisitorConversationCustomDataInput into a request's JSON fields. It is write-only:
 * fromJson throws IllegalStateException if the type is ever read from a response. toJson writes
 * the fields in a fixed order: key, stringValue, intValue, floatValue, booleanValue.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.quavitro.conversation.sdk.type.VisitorConversationCustomDataInput

public object VisitorConversationCustomDataInput_InputAdapter :
    Adapter<VisitorConversationCustomDataInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VisitorConversationCustomDataInput {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * key is always written; each value field only when it is Present.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VisitorConversationCustomDataInput,
  ) {
    // No beginObject or endObject is written here, so this must be called inside an object that is
    // already open.
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    // For example, key "plan" with stringValue Present("gold") writes key "plan" and stringValue
    // "gold", and nothing for the three Absent fields.
    if (value.stringValue is Optional.Present) {
      writer.name("stringValue")
      // present() unwraps Optional.Present for the nullable adapter, so Present(null) is written
      // as a JSON null rather than skipped.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.stringValue)
    }
    if (value.intValue is Optional.Present) {
      writer.name("intValue")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.intValue)
    }
    if (value.floatValue is Optional.Present) {
      writer.name("floatValue")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.floatValue)
    }
    if (value.booleanValue is Optional.Present) {
      writer.name("booleanValue")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.booleanValue)
    }
  }
}
