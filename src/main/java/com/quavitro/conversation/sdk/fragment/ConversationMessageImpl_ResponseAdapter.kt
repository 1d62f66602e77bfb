/*
 * Decodes a conversation message whose concrete kind is known only from __typename. The type name
 * is read first; then, for each of the participant and system message fragments whose type
 * condition matches, the reader is rewound and that fragment adapter parses the whole object. Both
 * fragments are null when the typename matches neither. toJson writes __typename followed by the
 * fields of every non-null fragment.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConversationMessageImpl_ResponseAdapter {

  object ConversationMessage: Adapter<com.quavitro.conversation.sdk.fragment.ConversationMessage> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ConversationMessage {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A message without __typename cannot be routed to a fragment, so it is rejected with an
      // IllegalStateException.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      
      // Each fragment is read only when __typename matches one of its possible types
      var participantMessage: ParticipantConversationMessage? = null
      // The two checks are independent, so each fragment is filled only when its own check passes,
      // and one passing does not skip the other.
      if (possibleTypes("ParticipantConversationMessage").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        participantMessage = ParticipantConversationMessageImpl_ResponseAdapter.ParticipantConversationMessage.fromJson(reader, customScalarAdapters)
      }
      
      
      var systemMessage: SystemMessage? = null
      if (possibleTypes("SystemMessage").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding again is needed because the participant adapter, if it ran, may have consumed
        // the object.
        reader.rewind()
        systemMessage = SystemMessageImpl_ResponseAdapter.SystemMessage.fromJson(reader, customScalarAdapters)
      }
      
      return com.quavitro.conversation.sdk.fragment.ConversationMessage(
        __typename = __typename,
        participantConversationMessage = participantMessage,
        systemMessage = systemMessage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ConversationMessage
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A fragment that was null on read is not written, so a round trip keeps only the matched
      // fragments' fields.
      if (value.participantConversationMessage != null) {
        ParticipantConversationMessageImpl_ResponseAdapter.ParticipantConversationMessage.toJson(writer, customScalarAdapters, value.participantConversationMessage)
      }
      
      if (value.systemMessage != null) {
        SystemMessageImpl_ResponseAdapter.SystemMessage.toJson(writer, customScalarAdapters, value.systemMessage)
      }
      
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
