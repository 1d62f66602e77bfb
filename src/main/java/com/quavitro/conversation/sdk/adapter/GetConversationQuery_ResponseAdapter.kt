/*
 * Reads and writes the conversation query's JSON response through three nested adapters: Data
 * holds an optional conversation, Conversation holds an optional messages object, and Messages
 * holds a type name plus the visitor-messages fragment. Each fromJson loops over selectName until
 * it returns -1, keeping only the keys in its RESPONSE_NAMES, then builds the model. Messages
 * reads its object twice, so Conversation must hand it a buffered reader through obj(true).
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.GetConversationQuery

object GetConversationQuery_ResponseAdapter {
  object Data : Adapter<GetConversationQuery.Data> {
    /**
     * selectName returns a key's position in this list, so branch 0 below stands for
     * "conversation"; reordering the list changes which branch runs.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "conversation",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetConversationQuery.Data {
      var _conversation: GetConversationQuery.Conversation? = null
      // The loop ends when selectName returns -1 at the end of the object. A repeated key
      // overwrites the earlier value, and a missing key leaves the local null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the braces around the nested object, and nullable() turns a JSON null
          // into a null conversation without calling Conversation.fromJson.
          0 -> _conversation = Conversation.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetConversationQuery.Data(
        conversation = _conversation
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetConversationQuery.Data
    ) {
      writer.name("conversation")
      Conversation.obj().nullable().toJson(writer, customScalarAdapters, value.conversation)
    }
  }

  object Conversation : Adapter<GetConversationQuery.Conversation> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "messages",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetConversationQuery.Conversation {
      var _messages: GetConversationQuery.Messages? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the messages object in memory, which Messages.fromJson relies on for
          // its rewind call; plain obj() would give it a streaming reader that cannot go back.
          0 -> _messages = Messages.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetConversationQuery.Conversation(
        messages = _messages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetConversationQuery.Conversation
    ) {
      writer.name("messages")
      Messages.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.messages)
    }
  }

  object Messages : Adapter<GetConversationQuery.Messages> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetConversationQuery.Messages {
      var __typename: String? = null
      // Only __typename is taken on this pass, and every other key is skipped here.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment's fields
      reader.rewind()

      // The fragment adapter parses the whole object by its own rules, and its result is stored as
      // visitorMessages next to __typename.
      val visitorMessages = com.quavitro.conversation.sdk.fragment.VisitorMessagesImpl_ResponseAdapter.VisitorMessages
          .fromJson(reader, customScalarAdapters)

      // __typename!! throws NullPointerException when the object has no __typename key.
      return GetConversationQuery.Messages(
        __typename = __typename!!,
        visitorMessages = visitorMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetConversationQuery.Messages
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object after __typename, without a name of
      // their own, which mirrors how fromJson reads them from that object.
      com.quavitro.conversation.sdk.fragment.VisitorMessagesImpl_ResponseAdapter.VisitorMessages.toJson(writer, customScalarAdapters, value.visitorMessages)
    }
  }
}
