/*
 * Converts the response of the conversation creation mutation between JSON and Kotlin objects. The
 * response is three levels deep: Data holds conversationCreate, which holds conversation, which
 * holds id. Both outer levels are nullable, so either may be null in the response, but a
 * conversation that is present must carry an id. The id is a custom UUID scalar, turned into
 * java.util.UUID by whatever adapter customScalarAdapters has registered for that type.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.CreateConversationMutation
import java.util.UUID

class CreateConversationMutation_ResponseAdapter {
  object Data : Adapter<CreateConversationMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateConversationMutation.Data {
      var _conversationCreate: CreateConversationMutation.ConversationCreate? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing conversationCreate gives a Data whose conversationCreate is null.
          0 -> _conversationCreate = ConversationCreate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateConversationMutation.Data(
        conversationCreate = _conversationCreate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateConversationMutation.Data
    ) {
      writer.name("conversationCreate")
      
      ConversationCreate.obj().nullable().toJson(writer, customScalarAdapters, value.conversationCreate)
    }

    private val RESPONSE_NAMES: List<String> = listOf("conversationCreate")
  }

  object ConversationCreate : Adapter<CreateConversationMutation.ConversationCreate> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateConversationMutation.ConversationCreate {
      var _conversation: CreateConversationMutation.Conversation? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The inner object is also nullable here, unlike the token in the authentication
          // adapters, so a null or missing key gives a ConversationCreate whose conversation is
          // null.
          0 -> _conversation = Conversation.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateConversationMutation.ConversationCreate(
        conversation = _conversation
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateConversationMutation.ConversationCreate
    ) {
      writer.name("conversation")
      Conversation.obj().nullable().toJson(writer, customScalarAdapters, value.conversation)
    }

    private val RESPONSE_NAMES: List<String> = listOf("conversation")
  }

  object Conversation : Adapter<CreateConversationMutation.Conversation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateConversationMutation.Conversation {
      var _id: UUID? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapter is looked up by the schema type
          // com.quavitro.conversation.sdk.type.UUID.uuidType. That type differs from the imported
          // java.util.UUID, so its fully qualified name avoids the clash.
          0 -> _id = customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.uuidType).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id is required, so a conversation object without it makes !! throw NullPointerException.
      return CreateConversationMutation.Conversation(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateConversationMutation.Conversation
    ) {
      writer.name("id")
      // Writing uses the same registered UUID adapter as reading, so changing that registration
      // affects both directions.
      customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.uuidType)
          .toJson(writer, customScalarAdapters, value.id)
    }

    private val RESPONSE_NAMES: List<String> = listOf("id")
  }
}
