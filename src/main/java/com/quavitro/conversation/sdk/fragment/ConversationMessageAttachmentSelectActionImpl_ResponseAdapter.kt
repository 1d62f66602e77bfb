/*
 * Converts a select action, which carries only a title, to and from JSON; the title is required
 * when reading and is written back under the same key.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConversationMessageAttachmentSelectActionImpl_ResponseAdapter {

  object ConversationMessageAttachmentSelectAction: Adapter<com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentSelectAction>
      {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentSelectAction {
      var title: String? = null
      // Keys other than title are not matched, so the loop ends once selectName returns anything
      // other than 0.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the JSON has no title key, title stays null and the !! throws a NullPointerException.
      return com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentSelectAction(
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentSelectAction
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES: List<String> = listOf("title")
  }
}
