/*
 * Converts a FileAttachment to and from JSON field by field, using string adapters for name and
 * type and the untyped adapter for url.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class FileAttachmentImpl_ResponseAdapter {
  object FileAttachment : Adapter<com.quavitro.conversation.sdk.fragment.FileAttachment> {
    /**
     * Position in this list is the index selectName returns below, so reordering it changes which
     * field each value lands in.
     */
    private val RESPONSE_NAMES: List<String> = listOf("fileName", "mimeType", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.FileAttachment {
      var fileName: String? = null
      var mimeType: String? = null
      var url: Any? = null

      // Fields may arrive in any order; the loop ends once selectName returns an index outside
      // 0..2.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> fileName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> mimeType = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null field throws here: {"fileName":"a.pdf","mimeType":"text/plain"} leaves
      // url null, so url!! fails.
      return com.quavitro.conversation.sdk.fragment.FileAttachment(
        fileName = fileName!!,
        mimeType = mimeType!!,
        url = url!!
      )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: com.quavitro.conversation.sdk.fragment.FileAttachment
    ) {
      // Writes only name/value pairs and no object braces, so the caller must already have opened
      // the enclosing object.
      writer.name("fileName")
      StringAdapter.toJson(writer, customScalarAdapters, value.fileName)
      writer.name("mimeType")
      StringAdapter.toJson(writer, customScalarAdapters, value.mimeType)
      writer.name("url")
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
