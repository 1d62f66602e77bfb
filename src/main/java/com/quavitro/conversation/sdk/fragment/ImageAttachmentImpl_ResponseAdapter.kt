/*
 * Converts an ImageAttachment to and from JSON with the same three fields and adapters as the file
 * attachment adapter: string for name and type, untyped for url.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ImageAttachmentImpl_ResponseAdapter {
  object ImageAttachment : Adapter<com.quavitro.conversation.sdk.fragment.ImageAttachment> {
    /**
     * Each name's position is the index matched in the when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("fileName", "mimeType", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ImageAttachment {
      var fileName: String? = null
      var mimeType: String? = null
      // url may hold any JSON value the untyped adapter returns, such as a string or a map.
      var url: Any? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> fileName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> mimeType = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required; one absent or null makes its !! throw before any object is
      // built.
      return com.quavitro.conversation.sdk.fragment.ImageAttachment(
        fileName = fileName!!,
        mimeType = mimeType!!,
        url = url!!
      )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: com.quavitro.conversation.sdk.fragment.ImageAttachment
    ) {
      // Write order fixes the JSON field order: fileName, mimeType, url.
      writer.name("fileName")
      StringAdapter.toJson(writer, customScalarAdapters, value.fileName)
      writer.name("mimeType")
      StringAdapter.toJson(writer, customScalarAdapters, value.mimeType)
      writer.name("url")
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
