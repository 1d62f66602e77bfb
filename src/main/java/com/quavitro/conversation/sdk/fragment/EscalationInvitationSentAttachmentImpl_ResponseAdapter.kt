/*
 * Converts an escalation-invitation-sent attachment between JSON and its Kotlin form. It reads a
 * correlationId through the registered UUID custom scalar adapter and a type through the
 * escalation enum adapter. toJson writes both fields back in the order listed in RESPONSE_NAMES.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.adapter.EscalationType_ResponseAdapter
import java.util.UUID

object EscalationInvitationSentAttachmentImpl_ResponseAdapter {
  object EscalationInvitationSentAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.EscalationInvitationSentAttachment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "correlationId",
      "type"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.EscalationInvitationSentAttachment {
      var correlationId: UUID? = null
      var type: EscalationType? = null

      // Each field read is assigned by its position in RESPONSE_NAMES, and any other result from
      // selectName ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> correlationId = customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).fromJson(reader, customScalarAdapters)
          1 -> type = EscalationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both values must have been read. A null left by a missing field makes the !! throw
      // NullPointerException instead of yielding an attachment with a gap.
      return com.quavitro.conversation.sdk.fragment.EscalationInvitationSentAttachment(
        correlationId = correlationId!!,
        type = type!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.EscalationInvitationSentAttachment
    ) {
      writer.name("correlationId")
      // Writing uses the UUID scalar adapter looked up by type, so customScalarAdapters needs one
      // registered for that scalar.
      customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).toJson(writer, customScalarAdapters, value.correlationId)

      writer.name("type")
      // The type is emitted as its rawValue string.
      writer.value(value.type.rawValue)
    }
  }
}
