/*
 * Converts an image link attachment between JSON and an object that holds its URL and description.
 * The URL goes through whatever adapter customScalarAdapters holds for the URL scalar type, so its
 * JSON form depends on that registration. The description is a plain string, and both fields are
 * required when reading.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.URL

object ConversationMessageAttachmentImageLinkImpl_ResponseAdapter {

  object ConversationMessageAttachmentImageLink: Adapter<com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentImageLink> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentImageLink {
      var url: String? = null
      var description: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // url is held as a String, so the adapter registered for URL.type has to produce one.
          0 -> url = customScalarAdapters.responseAdapterFor<String>(URL.type).fromJson(reader, customScalarAdapters)
          1 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If either key is missing from the JSON, its !! throws a NullPointerException.
      return com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentImageLink(
        url = url!!,
        description = description!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentImageLink
    ) {
      writer.name("url")
      customScalarAdapters.responseAdapterFor<String>(URL.type).toJson(writer, customScalarAdapters, value.url)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
    }

    /**
     * In fromJson's when branches, index 0 selects url and index 1 selects description.
     */
    private val RESPONSE_NAMES: List<String> = listOf("url", "description")
  }
}
