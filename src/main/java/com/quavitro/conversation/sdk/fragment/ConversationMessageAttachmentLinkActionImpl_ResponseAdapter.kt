/*
 * Converts a link action between JSON and its data class, reading url as an arbitrary JSON value
 * and title as a string. Both keys are required when reading. toJson writes them in the same order
 * inside an object that the caller opens.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConversationMessageAttachmentLinkActionImpl_ResponseAdapter {

  object ConversationMessageAttachmentLinkAction: Adapter<com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentLinkAction> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentLinkAction {
      var url: Any? = null
      var title: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // AnyAdapter accepts any JSON value, so url may come back as a string, number, boolean,
          // map or list rather than only as text.
          0 -> url = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing url or title throws at the !! here.
      return com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentLinkAction(
        url = url!!,
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentLinkAction
    ) {
      writer.name("url")
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES: List<String> = listOf("url", "title")
  }
}
