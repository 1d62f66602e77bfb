/*
 * Reads and writes the third-party account fragment, whose only field is __typename. fromJson
 * collects it from the current object and toJson writes it back under the same key.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ThirdPartyAccountImpl_ResponseAdapter {
  public object ThirdPartyAccount : Adapter<com.quavitro.conversation.sdk.fragment.ThirdPartyAccount> {
    public const val RESPONSE_INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ThirdPartyAccount {
      var typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, adapters)
          else -> break@loop
        }
      }
      // This throws NullPointerException when __typename was absent, and smart-casts typename to
      // String for the constructor below.
      typename!!

      return com.quavitro.conversation.sdk.fragment.ThirdPartyAccount(
        typename = typename
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ThirdPartyAccount,
    ) {
      // Only the key and its value are written, and the enclosing object is opened by the caller.
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.typename)
    }
  }
}
