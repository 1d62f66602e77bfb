/*
 * Converts a quick reply menu between response JSON and QuickReplyMenuAttachment. read collects
 * message and the choices list in any key order, and toJson writes them back as message, then
 * choices.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantExplicitType", "RedundantVisibilityModifier")
public object QuickReplyMenuAttachmentImpl_ResponseAdapter {
  public object QuickReplyMenuAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.QuickReplyMenuAttachment> {
    public const val INDEX: Int = 0

    /**
     * Index 0 maps to message and index 1 to choices in the when inside read, so a payload ordered
     * choices-then-message still fills both.
     */
    private val RESPONSE_NAMES: List<String> = listOf("message", "choices")

    public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.QuickReplyMenuAttachment {
      var message: String? = null
      var choices: List<String>? = null
      reader@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          // StringAdapter.list() reads a JSON array of strings. An empty array gives an empty
          // list, which still passes the !! check below.
          1 -> choices = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // Both !! checks fail with NullPointerException if message or choices never appeared.
      return com.quavitro.conversation.sdk.fragment.QuickReplyMenuAttachment(
        message = message!!,
        choices = choices!!
      )
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.QuickReplyMenuAttachment {
      return read(reader, customScalarAdapters)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.QuickReplyMenuAttachment
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)

      writer.name("choices")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.choices)
    }
  }
}
