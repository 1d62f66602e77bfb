/*
 * Reads and writes the Professional fragment, whose only data is the __typename string of the JSON
 * object. read loops over the keys until selectName returns anything but 0 and then builds
 * Professional, and toJson writes that single key back.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantExplicitType", "RedundantVisibilityModifier")
public object ProfessionalImpl_ResponseAdapter {
  public object Professional : Adapter<com.quavitro.conversation.sdk.fragment.Professional> {
    public const val INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Like the other read methods here, it stays inside the current object and neither begins nor
     * ends it.
     */
    public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.Professional {
      var __typename: String? = null
      reader@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // __typename!! throws NullPointerException when the object had no __typename key, so a
      // response lacking it cannot produce a Professional.
      return com.quavitro.conversation.sdk.fragment.Professional(
        __typename = __typename!!
      )
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.Professional {
      return read(reader, customScalarAdapters)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.Professional
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
