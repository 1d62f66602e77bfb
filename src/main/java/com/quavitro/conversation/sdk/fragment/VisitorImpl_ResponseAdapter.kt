/*
 * Converts a Visitor fragment between JSON and its data class through Apollo's Adapter interface,
 * using only the __typename field. fromJson scans the object's names and keeps the listed one.
 * toJson writes that single field back and does not open or close an object itself.
 */
package com.quavitro.conversation.sdk.fragment

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
class VisitorImpl_ResponseAdapter {

  object Visitor: com.apollographql.apollo3.api.Adapter<com.quavitro.conversation.sdk.fragment.Visitor> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.Visitor {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException when the object held no __typename, because the loop leaves
      // the variable null. A repeated key simply overwrites the earlier value.
      return com.quavitro.conversation.sdk.fragment.Visitor(
        __typename = __typename!!
      )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.Visitor) {
      writer.name("__typename")
      com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
