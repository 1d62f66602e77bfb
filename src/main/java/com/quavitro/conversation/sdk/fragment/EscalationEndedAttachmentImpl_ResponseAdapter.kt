/*
 * Converts an escalation-ended attachment between JSON and its Kotlin form. It reads three
 * required fields: a correlationId decoded by the registered UUID custom scalar adapter, plus type
 * and reason, each decoded by its own enum adapter. toJson emits them in the same order as
 * RESPONSE_NAMES.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.EscalationEndReason
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.adapter.EscalationEndReason_ResponseAdapter
import com.quavitro.conversation.sdk.type.adapter.EscalationType_ResponseAdapter
import java.util.UUID

object EscalationEndedAttachmentImpl_ResponseAdapter {
  object EscalationEndedAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.EscalationEndedAttachment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "correlationId",
      "type",
      "reason"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.EscalationEndedAttachment {
      var correlationId: UUID? = null
      var type: EscalationType? = null
      var reason: EscalationEndReason? = null

      // Indexes 0, 1 and 2 match the order of RESPONSE_NAMES, so reordering that list without
      // renumbering these branches would store values in the wrong variables.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> correlationId = customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).fromJson(reader, customScalarAdapters)
          1 -> type = EscalationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> reason = EscalationEndReason_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required. If any one is missing from the JSON, the matching !! throws
      // NullPointerException and no attachment is returned.
      return com.quavitro.conversation.sdk.fragment.EscalationEndedAttachment(
        correlationId = correlationId!!,
        type = type!!,
        reason = reason!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.EscalationEndedAttachment
    ) {
      writer.name("correlationId")
      // The correlationId goes through the same UUID scalar adapter that fromJson uses, so a round
      // trip keeps its text form.
      customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).toJson(writer, customScalarAdapters, value.correlationId)

      writer.name("type")
      // Both enums are written as their rawValue strings rather than their Kotlin constant names.
      writer.value(value.type.rawValue)

      writer.name("reason")
      writer.value(value.reason.rawValue)
    }
  }
}
