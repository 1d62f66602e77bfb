/*
 * Converts an escalation-accepted attachment between JSON and its Kotlin form. It reads
 * correlationId through the client's UUID custom scalar adapter and type through the escalation
 * enum adapter, and toJson writes the same two fields in the same order.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.adapter.EscalationType_ResponseAdapter
import java.util.UUID

object EscalationAcceptedAttachmentImpl_ResponseAdapter {
  object EscalationAcceptedAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.EscalationAcceptedAttachment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "correlationId",
      "type"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.EscalationAcceptedAttachment {
      var correlationId: UUID? = null
      var type: EscalationType? = null

      // Each field is stored by its index in RESPONSE_NAMES, and the loop stops once selectName
      // returns anything other than 0 or 1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> correlationId = customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).fromJson(reader, customScalarAdapters)
          1 -> type = EscalationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An absent field leaves its variable null, so the !! throws NullPointerException rather
      // than building a partial attachment.
      return com.quavitro.conversation.sdk.fragment.EscalationAcceptedAttachment(
        correlationId = correlationId!!,
        type = type!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.EscalationAcceptedAttachment
    ) {
      writer.name("correlationId")
      // The UUID adapter is looked up by the scalar's type, so one must be registered in
      // customScalarAdapters for both reading and writing.
      customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).toJson(writer, customScalarAdapters, value.correlationId)

      writer.name("type")
      // The enum is written as its rawValue string.
      writer.value(value.type.rawValue)
    }
  }
}
