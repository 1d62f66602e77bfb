/*
 * Converts a system conversation message attachment between JSON and its fragment model. fromJson
 * first reads only __typename. Then, for each of three attachment types whose type condition
 * matches that name, it rewinds the reader and lets that type's own adapter parse the whole
 * object, leaving the other slots null. toJson writes __typename and then the fields of each
 * non-null slot into the same JSON object, so it relies on the caller having opened that object.
 * The reader must support rewind, because a matching object is read once for __typename and again
 * by the type's adapter.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object SystemConversationMessageAttachmentImpl_ResponseAdapter {
  public object SystemConversationMessageAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.SystemConversationMessageAttachment> {
    public const val RESPONSE_INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.SystemConversationMessageAttachment {
      var typename: String? = null
      loop@while (true) {
        // The loop ends at the first selectName result other than 0, so only __typename is
        // collected here and every other field is left to the per-type adapters.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, adapters)
          else -> break@loop
        }
      }
      // A missing __typename throws IllegalStateException with this message, since none of the
      // type checks below can run without it.
      checkNotNull(typename) { "__typename was not found" }

      // Each possible type re-reads the object from its start
      val waitingTimeEstimatedSystemAttachment: WaitingTimeEstimatedSystemAttachment?
      if (possibleTypes("WaitingTimeEstimatedSystemAttachment").evaluate(adapters.adapterContext.variables(), typename, adapters.adapterContext, null)) {
        reader.rewind()
        waitingTimeEstimatedSystemAttachment =
            WaitingTimeEstimatedSystemAttachmentImpl_ResponseAdapter.WaitingTimeEstimatedSystemAttachment.fromJson(reader,
            adapters)
      } else {
        waitingTimeEstimatedSystemAttachment = null
      }

      val waitingTimeExceededSystemAttachment: WaitingTimeExceededSystemAttachment?
      if (possibleTypes("WaitingTimeExceededSystemAttachment").evaluate(adapters.adapterContext.variables(), typename, adapters.adapterContext, null)) {
        reader.rewind()
        waitingTimeExceededSystemAttachment =
            WaitingTimeExceededSystemAttachmentImpl_ResponseAdapter.WaitingTimeExceededSystemAttachment.fromJson(reader,
            adapters)
      } else {
        waitingTimeExceededSystemAttachment = null
      }

      val unsupportedSystemMessageAttachment: UnsupportedSystemMessageAttachment?
      if (possibleTypes("UnsupportedSystemMessageAttachment").evaluate(adapters.adapterContext.variables(), typename, adapters.adapterContext, null)) {
        reader.rewind()
        unsupportedSystemMessageAttachment =
            UnsupportedSystemMessageAttachmentImpl_ResponseAdapter.UnsupportedSystemMessageAttachment.fromJson(reader, adapters)
      } else {
        unsupportedSystemMessageAttachment = null
      }

      return com.quavitro.conversation.sdk.fragment.SystemConversationMessageAttachment(
        typename = typename,
        waitingTimeEstimatedSystemAttachment = waitingTimeEstimatedSystemAttachment,
        waitingTimeExceededSystemAttachment = waitingTimeExceededSystemAttachment,
        unsupportedSystemMessageAttachment = unsupportedSystemMessageAttachment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.SystemConversationMessageAttachment,
    ) {
      // There is no beginObject here: __typename and the fields of the non-null slots are written
      // as keys of an object the caller has already opened.
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.typename)

      value.waitingTimeEstimatedSystemAttachment?.let { WaitingTimeEstimatedSystemAttachmentImpl_ResponseAdapter.WaitingTimeEstimatedSystemAttachment.toJson(writer, adapters, it) }
      // This type's fields are written directly here, with message as a string and until as its
      // rawValue.
      if (value.waitingTimeExceededSystemAttachment != null) {
        val waitingTimeExceededSystemAttachment = value.waitingTimeExceededSystemAttachment
        writer.name("message")
        StringAdapter.toJson(writer, adapters, waitingTimeExceededSystemAttachment.message)
        writer.name("until")
        writer.value(waitingTimeExceededSystemAttachment.until.rawValue)
      }
      if (value.unsupportedSystemMessageAttachment != null) {
        UnsupportedSystemMessageAttachmentImpl_ResponseAdapter.UnsupportedSystemMessageAttachment.toJson(writer, adapters, value.unsupportedSystemMessageAttachment)
      }
    }
  }
}
