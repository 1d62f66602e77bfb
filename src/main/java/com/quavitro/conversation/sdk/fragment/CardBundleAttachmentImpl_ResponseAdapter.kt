/*
 * Converts card-bundle attachment JSON to and from Kotlin objects. CardBundleAttachment reads the
 * title, the action type and the card list, and hands each list element to Card. Card reads its
 * __typename, then rewinds so the card attachment fragment adapter can parse the same object
 * again. Writing follows the same path in reverse, with Card emitting __typename followed by the
 * fragment's own fields in one object.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.type.CardBundleAttachmentActionType
import com.quavitro.conversation.sdk.type.adapter.CardBundleAttachmentActionType_ResponseAdapter

object CardBundleAttachmentImpl_ResponseAdapter {

  /**
   * Reads and writes one element of the cards list, combining its __typename with the nested card
   * attachment fragment.
   */
  object Card: Adapter<com.quavitro.conversation.sdk.fragment.CardBundleAttachment.Card> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.CardBundleAttachment.Card {
      var __typename: String? = null
      // selectName returns the index of the next known key in RESPONSE_NAMES; any other result,
      // including the end of the object, ends the loop.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The card attachment fragment reads the same object again from its start
      reader.rewind()
      val cardAttachment = CardAttachmentImpl_ResponseAdapter.CardAttachment.fromJson(reader, customScalarAdapters)
      // A missing __typename makes the !! throw a NullPointerException.
      return com.quavitro.conversation.sdk.fragment.CardBundleAttachment.Card(
        __typename = __typename!!,
        cardAttachment = cardAttachment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.CardBundleAttachment.Card
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No object is opened here, so the fragment adapter writes into the same object as
      // __typename.
      CardAttachmentImpl_ResponseAdapter.CardAttachment.toJson(writer, customScalarAdapters, value.cardAttachment)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  object CardBundleAttachment: Adapter<com.quavitro.conversation.sdk.fragment.CardBundleAttachment> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.CardBundleAttachment {
      // optionalTitle may stay null, but actionType and cards must be present or the !! checks
      // below throw.
      var optionalTitle: String? = null
      var actionType: CardBundleAttachmentActionType? = null
      var cards: List<com.quavitro.conversation.sdk.fragment.CardBundleAttachment.Card>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> optionalTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> actionType = CardBundleAttachmentActionType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each element so Card.fromJson can rewind it, and list() applies that
          // to every array entry; an empty array gives an empty list.
          2 -> cards = Card.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.quavitro.conversation.sdk.fragment.CardBundleAttachment(
        optionalTitle = optionalTitle,
        actionType = actionType!!,
        cards = cards!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.CardBundleAttachment
    ) {
      writer.name("optionalTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.optionalTitle)
      writer.name("actionType")
      // The enum is written directly as its raw string value, not through its adapter.
      writer.value(value.actionType.rawValue)
      writer.name("cards")
      Card.obj(true).list().toJson(writer, customScalarAdapters,
          value.cards)
    }

    /**
     * The index that selectName returns picks the branch in fromJson, so 0 is optionalTitle, 1 is
     * actionType and 2 is cards.
     */
    private val RESPONSE_NAMES: List<String> = listOf("optionalTitle", "actionType", "cards")
  }
}
