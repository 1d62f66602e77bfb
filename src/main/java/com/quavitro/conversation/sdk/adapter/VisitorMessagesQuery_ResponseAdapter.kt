/*
 * Maps the JSON response of the visitor-messages query to models and back. Data reads
 * conversationsVisitorMessages, which holds one optional messages object. Messages reads
 * __typename, rewinds the same object, and hands it to
 * VisitorMessagesImpl_ResponseAdapter.VisitorMessages for the fragment fields. The rewind works on
 * the buffered copy made by obj(true) in ConversationsVisitorMessages. Writing reverses this,
 * putting __typename and the fragment fields into one object.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.VisitorMessagesQuery
import com.quavitro.conversation.sdk.fragment.VisitorMessagesImpl_ResponseAdapter

object VisitorMessagesQuery_ResponseAdapter {
  object Data : Adapter<VisitorMessagesQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VisitorMessagesQuery.Data {
      var _conversationsVisitorMessages:
          VisitorMessagesQuery.ConversationsVisitorMessages? = null
      while (true) {
        // For {"conversationsVisitorMessages": null}, selectName returns 0, nullable() yields
        // null, and the next call ends the loop, giving Data(null).
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _conversationsVisitorMessages = ConversationsVisitorMessages.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return VisitorMessagesQuery.Data(
        conversationsVisitorMessages = _conversationsVisitorMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: VisitorMessagesQuery.Data
    ) {
      writer.name("conversationsVisitorMessages")
      ConversationsVisitorMessages.obj().nullable().toJson(writer, adapters,
          value.conversationsVisitorMessages)
    }

    private val RESPONSE_NAMES: List<String> = listOf("conversationsVisitorMessages")
  }

  object ConversationsVisitorMessages : Adapter<VisitorMessagesQuery.ConversationsVisitorMessages> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VisitorMessagesQuery.ConversationsVisitorMessages {
      var _messages: VisitorMessagesQuery.Messages? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed here because Messages.fromJson rewinds and rereads the same
          // object; a plain obj() would not keep it for a second pass.
          0 -> _messages = Messages.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return VisitorMessagesQuery.ConversationsVisitorMessages(
        messages = _messages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: VisitorMessagesQuery.ConversationsVisitorMessages
    ) {
      writer.name("messages")
      // A null messages value is written as "messages": null.
      Messages.obj(true).nullable().toJson(writer, adapters, value.messages)
    }

    private val RESPONSE_NAMES: List<String> = listOf("messages")
  }

  object Messages : Adapter<VisitorMessagesQuery.Messages> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VisitorMessagesQuery.Messages {
      // Only __typename is selected in this pass; fragment keys are left for the second pass after
      // the rewind.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // The fragment adapter reads from the object's first key again, so it also sees __typename
      // and every field skipped above.
      val _visitorMessages = VisitorMessagesImpl_ResponseAdapter.VisitorMessages.fromJson(reader,
          customScalarAdapters)
      // __typename!! throws a NullPointerException if the key was absent, after the fragment pass
      // has already run.
      return VisitorMessagesQuery.Messages(
        __typename = __typename!!,
        visitorMessages = _visitorMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: VisitorMessagesQuery.Messages
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.__typename)
      // The fragment fields are written into the same open object, directly after __typename.
      VisitorMessagesImpl_ResponseAdapter.VisitorMessages.toJson(writer, adapters,
          value.visitorMessages)
    }

    /**
     * Limits the first pass to __typename, so index 0 is the only match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
