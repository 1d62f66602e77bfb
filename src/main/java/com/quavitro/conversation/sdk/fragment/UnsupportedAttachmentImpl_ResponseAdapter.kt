/*
 * Maps the unsupported attachment fragment to and from JSON through its single nullable boolean
 * field, _unusedField. Nothing is required: an object without that key, or with it set to null,
 * still yields an UnsupportedAttachment whose unusedField is null.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UnsupportedAttachmentImpl_ResponseAdapter {
  public object UnsupportedAttachment : Adapter<com.quavitro.conversation.sdk.fragment.UnsupportedAttachment> {
    public const val RESPONSE_INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "_unusedField"
    )

    public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.UnsupportedAttachment {
      var unusedField: Boolean? = null
      // The loop stops at the first selectName result other than 0, so no other key is stored.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> unusedField = NullableBooleanAdapter.fromJson(reader, adapters)
          else -> break@loop
        }
      }
      return com.quavitro.conversation.sdk.fragment.UnsupportedAttachment(
        unusedField = unusedField
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.UnsupportedAttachment,
    ) {
      // A null unusedField is written as a JSON null under this key.
      writer.name("_unusedField")
      NullableBooleanAdapter.toJson(writer, adapters, value.unusedField)
    }
  }
}
