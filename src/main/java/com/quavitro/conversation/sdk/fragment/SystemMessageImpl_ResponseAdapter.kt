/*
 * Converts the system message fragment to and from JSON. SystemMessage reads systemMessageId and
 * createdAt through the custom scalar adapters registered in adapters, and reads attachments as a
 * list whose elements pass through Attachment. Attachment reads __typename, rewinds, and hands the
 * same object to the system conversation message attachment adapter. That is why each list element
 * must be buffered for the rewind, which obj(true) provides.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.type.DateTime
import java.util.Date
import java.util.UUID

public object SystemMessageImpl_ResponseAdapter {
  public object Attachment : Adapter<com.quavitro.conversation.sdk.fragment.SystemMessage.Attachment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.SystemMessage.Attachment {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, adapters)
          else -> break@loop
        }
      }
      // The fragment adapter reads the same object again from its start
      reader.rewind()
      val systemConversationMessageAttachment =
          reader.let { SystemConversationMessageAttachmentImpl_ResponseAdapter.SystemConversationMessageAttachment.fromJson(it, adapters) }
      // If __typename was absent, the nested adapter, which re-reads the rewound object, has
      // already thrown IllegalStateException from its checkNotNull before this !! is reached.
      return com.quavitro.conversation.sdk.fragment.SystemMessage.Attachment(
        __typename = __typename!!,
        systemConversationMessageAttachment = systemConversationMessageAttachment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.SystemMessage.Attachment,
    ) {
      // After this key, the nested adapter adds its own __typename and the attachment's fields to
      // this same open object.
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.__typename)
      value.let {
          SystemConversationMessageAttachmentImpl_ResponseAdapter.SystemConversationMessageAttachment.toJson(writer, adapters, it.systemConversationMessageAttachment) }
    }
  }

  public object SystemMessage : Adapter<com.quavitro.conversation.sdk.fragment.SystemMessage> {
    public const val RESPONSE_INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "systemMessageId",
      "createdAt",
      "attachments"
    )

    public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.SystemMessage {
      var systemMessageId: UUID? = null
      var createdAt: Date? = null
      var attachments: List<com.quavitro.conversation.sdk.fragment.SystemMessage.Attachment>? = null
      // Any of the three keys left unread stays null, and the !! below then throws
      // NullPointerException. An empty attachments array is accepted and gives an empty list.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> systemMessageId = adapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.uuidType).fromJson(reader, adapters)
          1 -> createdAt = adapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, adapters)
          // obj(true) buffers each array element so that Attachment.fromJson can rewind within it,
          // and list() maps every element through that adapter.
          2 -> attachments = Attachment.obj(true).list().fromJson(reader, adapters)
          else -> break@loop
        }
      }
      return com.quavitro.conversation.sdk.fragment.SystemMessage(
        systemMessageId = systemMessageId!!,
        createdAt = createdAt!!,
        attachments = attachments!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.SystemMessage,
    ) {
      writer.name("systemMessageId")
      adapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.uuidType).toJson(writer, adapters, value.systemMessageId)

      writer.name("createdAt")
      adapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, adapters, value.createdAt)

      writer.name("attachments")
      Attachment.obj(true).list().toJson(writer, adapters, value.attachments)
    }
  }
}
