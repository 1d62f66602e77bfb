/*
 * Converts a WaitingTimeExceededSystemAttachment fragment between JSON and its Kotlin form using
 * Apollo's streaming JsonReader and JsonWriter. fromJson collects the two fields in whatever order
 * they arrive and then builds the object, while toJson writes them back in a fixed order with
 * message first.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.WaitingTimeReplyType
import com.quavitro.conversation.sdk.type.adapter.WaitingTimeReplyType_ResponseAdapter

public object WaitingTimeExceededSystemAttachmentImpl_ResponseAdapter {
  public object WaitingTimeExceededSystemAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.WaitingTimeExceededSystemAttachment>
      {
    /**
     * selectName returns the index of the matched name in this list, so 0 means message and 1
     * means until; reordering the list would swap the branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("message", "until")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.WaitingTimeExceededSystemAttachment {
      var message: kotlin.String? = null
      var until: WaitingTimeReplyType? = null
      while(true) {
        // Any result other than 0 or 1 ends the loop, and the object is built from whatever was
        // read up to that point.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> until = WaitingTimeReplyType_ResponseAdapter.decode(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields must have appeared in the JSON; if either is missing, the !! throws a
      // NullPointerException.
      return com.quavitro.conversation.sdk.fragment.WaitingTimeExceededSystemAttachment(
        message = message!!,
        until = until!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.WaitingTimeExceededSystemAttachment,
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("until")
      // The enum is written as its raw string value
      writer.value(value.until.rawValue)
    }
  }
}
