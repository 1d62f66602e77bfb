/*
 * Converts an IbbuManager to and from JSON using only its __typename field.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class IbbuManagerImpl_ResponseAdapter {
  object IbbuManager : Adapter<com.quavitro.conversation.sdk.fragment.IbbuManager> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.IbbuManager {
      var __typename: String? = null

      // No other field is kept; the loop stops when selectName returns anything but 0.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }


      // Throws if __typename is absent or null, since the constructor receives it through !!.
      return com.quavitro.conversation.sdk.fragment.IbbuManager(
        __typename = __typename!!
      )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: com.quavitro.conversation.sdk.fragment.IbbuManager
    ) {
      // Emits just the name and value; the enclosing object must already be open in writer.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
