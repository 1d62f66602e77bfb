/*
 * Maps the JSON response of the visitor-messages-by-targeting-rule query to models and back. Data
 * reads conversationsVisitorMessages, which holds two optional lists, messages and
 * proactiveBotMessages. Both are read the same way: first __typename alone, then a rewind of the
 * same object and a second pass through VisitorMessagesImpl_ResponseAdapter.VisitorMessages for
 * the fragment fields. That second pass relies on obj(true) buffering each object in
 * ConversationsVisitorMessages. On output, __typename and the fragment fields are written into the
 * same object.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.VisitorMessagesFromTargetingRuleQuery
import com.quavitro.conversation.sdk.fragment.VisitorMessagesImpl_ResponseAdapter

object VisitorMessagesFromTargetingRuleQuery_ResponseAdapter {
  object Data : Adapter<VisitorMessagesFromTargetingRuleQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VisitorMessagesFromTargetingRuleQuery.Data {
      var _conversationsVisitorMessages:
          VisitorMessagesFromTargetingRuleQuery.ConversationsVisitorMessages? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrapper is unbuffered because this level reads each field only once and never
          // rewinds.
          0 -> _conversationsVisitorMessages = ConversationsVisitorMessages.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return VisitorMessagesFromTargetingRuleQuery.Data(
        conversationsVisitorMessages = _conversationsVisitorMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: VisitorMessagesFromTargetingRuleQuery.Data
    ) {
      writer.name("conversationsVisitorMessages")
      ConversationsVisitorMessages.obj().nullable().toJson(writer, adapters,
          value.conversationsVisitorMessages)
    }

    private val RESPONSE_NAMES: List<String> = listOf("conversationsVisitorMessages")
  }

  object ConversationsVisitorMessages :
      Adapter<VisitorMessagesFromTargetingRuleQuery.ConversationsVisitorMessages> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VisitorMessagesFromTargetingRuleQuery.ConversationsVisitorMessages {
      var _messages: VisitorMessagesFromTargetingRuleQuery.Messages? = null
      // Either list may be missing or null on its own; both default to null.
      var _proactiveBotMessages:
          VisitorMessagesFromTargetingRuleQuery.ProactiveBotMessages? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object so that Messages.fromJson can rewind it and read it a
          // second time.
          0 -> _messages = Messages.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // For the key "proactiveBotMessages", selectName returns 1, since it is second in
          // RESPONSE_NAMES, so this branch runs.
          1 -> _proactiveBotMessages = ProactiveBotMessages.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return VisitorMessagesFromTargetingRuleQuery.ConversationsVisitorMessages(
        messages = _messages,
        proactiveBotMessages = _proactiveBotMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: VisitorMessagesFromTargetingRuleQuery.ConversationsVisitorMessages
    ) {
      writer.name("messages")
      Messages.obj(true).nullable().toJson(writer, adapters, value.messages)
      writer.name("proactiveBotMessages")
      ProactiveBotMessages.obj(true).nullable().toJson(writer, adapters,
          value.proactiveBotMessages)
    }

    private val RESPONSE_NAMES: List<String> = listOf("messages", "proactiveBotMessages")
  }

  object Messages : Adapter<VisitorMessagesFromTargetingRuleQuery.Messages> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VisitorMessagesFromTargetingRuleQuery.Messages {
      // __typename is the only name this loop selects; other keys are left for the fragment
      // adapter in the second pass.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // After the rewind, the fragment adapter starts again at the object's first key, so it sees
      // every field, including those the loop above did not select.
      val _visitorMessages = VisitorMessagesImpl_ResponseAdapter.VisitorMessages.fromJson(reader,
          customScalarAdapters)
      return VisitorMessagesFromTargetingRuleQuery.Messages(
        __typename = __typename!!,
        visitorMessages = _visitorMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: VisitorMessagesFromTargetingRuleQuery.Messages
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.__typename)
      // The fragment adapter writes its fields into the object that already holds __typename; it
      // does not start a nested object.
      VisitorMessagesImpl_ResponseAdapter.VisitorMessages.toJson(writer, adapters,
          value.visitorMessages)
    }

    /**
     * Holds only __typename, so the loop above ignores the fragment's own keys.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  object ProactiveBotMessages :
      Adapter<VisitorMessagesFromTargetingRuleQuery.ProactiveBotMessages> {
    /**
     * Follows the same two-pass read as Messages and produces the same fragment type, wrapped in a
     * different model class.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VisitorMessagesFromTargetingRuleQuery.ProactiveBotMessages {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      val _visitorMessages = VisitorMessagesImpl_ResponseAdapter.VisitorMessages.fromJson(reader,
          customScalarAdapters)
      // As in Messages, a missing __typename fails here.
      return VisitorMessagesFromTargetingRuleQuery.ProactiveBotMessages(
        __typename = __typename!!,
        visitorMessages = _visitorMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: VisitorMessagesFromTargetingRuleQuery.ProactiveBotMessages
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.__typename)
      // Writes into the same object, after __typename, so the output keeps one flat object per
      // list.
      VisitorMessagesImpl_ResponseAdapter.VisitorMessages.toJson(writer, adapters,
          value.visitorMessages)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
