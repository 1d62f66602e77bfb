/*
 * Converts a LinkAttachment to and from JSON through its url and title fields, with url read and
 * written by the untyped adapter.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class LinkAttachmentImpl_ResponseAdapter {
  object LinkAttachment : Adapter<com.quavitro.conversation.sdk.fragment.LinkAttachment> {
    /**
     * Index 0 feeds url and 1 feeds title in the branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("url", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.LinkAttachment {
      var url: Any? = null
      var title: String? = null

      // Fields are accepted in either order.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required: {"url":"u"} leaves title null, so title!! throws.
      return com.quavitro.conversation.sdk.fragment.LinkAttachment(
        url = url!!,
        title = title!!
      )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: com.quavitro.conversation.sdk.fragment.LinkAttachment
    ) {
      // No braces are written here; the caller opens and closes the object around these two pairs.
      writer.name("url")
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
