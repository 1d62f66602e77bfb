/*
 * Converts a participant conversation message fragment between GraphQL response JSON and its
 * Kotlin data class, in both directions. The top-level adapter reads keys in any order into
 * nullable locals and builds the object at the end. It hands each nested object to one of three
 * sub-adapters. Each sub-adapter reads `__typename`, rewinds to the start of the same buffered
 * object, and passes the whole object to a fragment adapter defined elsewhere. Writing mirrors
 * this: `__typename` is written first, then the fragment's fields, all inside that one object.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.type.DateTime
import java.util.Date

public object ParticipantConversationMessageImpl_ResponseAdapter {
  public object ParticipantConversationMessage :
      Adapter<com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage> {
    /**
     * selectName returns an index into this list, so each position must match a branch in
     * fromJson's when; for example, "createdAt" is index 2.
     */
    private val fieldNames: List<String> = listOf(
      "messageId",
      "text",
      "createdAt",
      "author",
      "sentAs",
      "attachments"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage {
      var messageId: String? = null
      var text: String? = null
      var createdAt: Date? = null
      var author: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Author? = null
      var sentAs: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.SentAs? = null
      var attachments: List<com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Attachment>? = null
      // Keys are read until selectName returns something outside 0..5, so fields may arrive in any
      // order; if a key repeats, the later value overwrites the earlier one.
      loop@ while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> messageId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // createdAt is a DateTime custom scalar, so its conversion to Date comes from whatever
          // adapter the caller registered for that type in customScalarAdapters.
          2 -> createdAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested object so the Author adapter can rewind inside it;
          // nullable() turns a JSON null into a null author.
          3 -> author = Author.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> sentAs = SentAs.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // No nullable() wrapper at either level, so both the list and each element must be
          // non-null in the JSON.
          5 -> attachments = Attachment.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // messageId, createdAt and attachments are required: if any was never read, its !! throws
      // NullPointerException here. text, author and sentAs stay null when their key is absent or
      // null.
      return com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage(
        messageId = messageId!!,
        text = text,
        createdAt = createdAt!!,
        author = author,
        sentAs = sentAs,
        attachments = attachments!!
      )
    }

    /**
     * Keys are written in the fixed fieldNames order; the surrounding object brackets come from
     * the caller, such as the obj wrapper, not from this method.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage,
    ) {
      writer.name("messageId")
      StringAdapter.toJson(writer, customScalarAdapters, value.messageId)
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("author")
      // This uses the same obj(true).nullable() wrapping as fromJson, so a null author is written
      // as JSON null.
      Author.obj(true).nullable().toJson(writer, customScalarAdapters, value.author)
      writer.name("sentAs")
      SentAs.obj(true).nullable().toJson(writer, customScalarAdapters, value.sentAs)
      writer.name("attachments")
      Attachment.obj(true).list().toJson(writer, customScalarAdapters, value.attachments)
    }
  }

  public object Author :
      Adapter<com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Author> {
    /**
     * Only __typename is matched here; the other fields of this object are left for the fragment
     * adapter.
     */
    private val typenameKeys: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Author {
      var typename: String? = null
      // The scan stops as soon as selectName returns anything other than 0.
      loop@ while (true) {
        when (reader.selectName(typenameKeys)) {
          0 -> {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }

      // Rewinding returns to the start of this object, which works because the caller read it
      // through obj(true); without it, the fragment adapter would begin after the keys already
      // consumed.
      reader.rewind()

      // The fragment adapter reads the whole object again from the start, so it also sees
      // __typename and any keys the scan skipped.
      val conversationParticipant =
          ConversationParticipantImpl_ResponseAdapter.ConversationParticipant.fromJson(reader,
          customScalarAdapters)

      // typename!! throws if the scan ended without finding __typename.
      return com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Author(
        __typename = typename!!,
        conversationParticipant = conversationParticipant
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Author,
    ) {
      // No beginObject here: __typename and the fragment's fields go into the single object opened
      // by the obj wrapper.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ConversationParticipantImpl_ResponseAdapter.ConversationParticipant.toJson(writer,
          customScalarAdapters, value.conversationParticipant)
    }
  }

  public object SentAs :
      Adapter<com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.SentAs> {
    private val typenameKeys: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.SentAs {
      var typename: String? = null
      loop@ while (true) {
        when (reader.selectName(typenameKeys)) {
          0 -> {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }

      // This is the same rewind as in Author, and it relies on SentAs being read through
      // obj(true).
      reader.rewind()

      val conversationParticipant =
          ConversationParticipantImpl_ResponseAdapter.ConversationParticipant.fromJson(reader,
          customScalarAdapters)

      return com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.SentAs(
        __typename = typename!!,
        conversationParticipant = conversationParticipant
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.SentAs,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ConversationParticipantImpl_ResponseAdapter.ConversationParticipant.toJson(writer,
          customScalarAdapters, value.conversationParticipant)
    }
  }

  /**
   * Same typename-then-rewind pattern as Author, but the body is delegated to the message
   * attachment fragment adapter.
   */
  public object Attachment :
      Adapter<com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Attachment> {
    private val typenameKeys: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Attachment {
      var typename: String? = null
      loop@ while (true) {
        when (reader.selectName(typenameKeys)) {
          0 -> {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }

      // Rewinding lets the attachment fragment adapter read this object from its first key.
      reader.rewind()

      val participantConversationMessageAttachment =
          ParticipantConversationMessageAttachmentImpl_ResponseAdapter.ParticipantConversationMessageAttachment.fromJson(reader,
          customScalarAdapters)

      return com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Attachment(
        __typename = typename!!,
        participantConversationMessageAttachment = participantConversationMessageAttachment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessage.Attachment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ParticipantConversationMessageAttachmentImpl_ResponseAdapter.ParticipantConversationMessageAttachment.toJson(writer,
          customScalarAdapters, value.participantConversationMessageAttachment)
    }
  }
}
