/*
 * Converts the unsupported system message attachment fragment to and from JSON. The system
 * conversation message attachment adapter calls it when __typename names
 * UnsupportedSystemMessageAttachment. Its one field, _unusedField, is a nullable boolean, so a
 * missing key and a JSON null both give unusedField = null, and no key's absence makes parsing
 * fail.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UnsupportedSystemMessageAttachmentImpl_ResponseAdapter {
  public object UnsupportedSystemMessageAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.UnsupportedSystemMessageAttachment> {
    public const val RESPONSE_INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "_unusedField"
    )

    public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.UnsupportedSystemMessageAttachment {
      var unusedField: Boolean? = null
      // The caller rewinds the reader before calling this, so the loop starts at the object's
      // first key, and it collects only _unusedField.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> unusedField = NullableBooleanAdapter.fromJson(reader, adapters)
          else -> break@loop
        }
      }
      return com.quavitro.conversation.sdk.fragment.UnsupportedSystemMessageAttachment(
        unusedField = unusedField
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.UnsupportedSystemMessageAttachment,
    ) {
      writer.name("_unusedField")
      NullableBooleanAdapter.toJson(writer, adapters, value.unusedField)
    }
  }
}
