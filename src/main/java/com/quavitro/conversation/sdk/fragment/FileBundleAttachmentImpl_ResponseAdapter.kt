/*
 * Reads and writes a FileBundleAttachment, whose attachments are JSON objects carrying a
 * __typename plus the FileAttachment fields. The bundle adapter hands each list element to the
 * Attachment adapter, which reads the object twice: once for __typename, then, after a rewind,
 * through the FileAttachment adapter. Writing mirrors this, emitting __typename and then the
 * FileAttachment fields into one flat object.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class FileBundleAttachmentImpl_ResponseAdapter {
  object FileBundleAttachment : Adapter<com.quavitro.conversation.sdk.fragment.FileBundleAttachment>
      {
    private val RESPONSE_NAMES: List<String> = listOf("attachments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.FileBundleAttachment {
      var attachments:
          List<com.quavitro.conversation.sdk.fragment.FileBundleAttachment.Attachment>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each element so the Attachment adapter can rewind it, and list()
          // reads a JSON array of them.
          0 -> attachments =
              Attachment.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if the attachments field was absent or null; an empty array gives an empty list.
      return com.quavitro.conversation.sdk.fragment.FileBundleAttachment(
        attachments = attachments!!
      )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: com.quavitro.conversation.sdk.fragment.FileBundleAttachment
    ) {
      writer.name("attachments")
      Attachment.obj(true).list().toJson(writer, customScalarAdapters,
          value.attachments)
    }
  }

  object Attachment : Adapter<com.quavitro.conversation.sdk.fragment.FileBundleAttachment.Attachment>
      {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.FileBundleAttachment.Attachment {
      var __typename: String? = null

      // Only __typename is taken in this pass; the other fields are read in the second pass.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields
      reader.rewind()
      val fileAttachment =
          FileAttachmentImpl_ResponseAdapter.FileAttachment.fromJson(reader, customScalarAdapters)


      // __typename must be present: {"fileName":"a","mimeType":"b","url":"u"} alone parses the
      // fragment but fails on __typename!!.
      return com.quavitro.conversation.sdk.fragment.FileBundleAttachment.Attachment(
        __typename = __typename!!,
        fileAttachment = fileAttachment
      )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: com.quavitro.conversation.sdk.fragment.FileBundleAttachment.Attachment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Neither adapter opens an object, so these fields share the object begun by obj(true),
      // giving one flat object with __typename first.
      FileAttachmentImpl_ResponseAdapter.FileAttachment.toJson(writer, customScalarAdapters,
          value.fileAttachment)
    }
  }
}
