/*
 * Converts a polymorphic message-attachment fragment between JSON and its Kotlin object. Reading
 * first collects `__typename`, then tests it against each candidate variant name, rewinds the
 * reader and hands the whole object to the matching variant's adapter. The result carries the
 * typename plus one nullable field per variant. Writing emits `__typename`, then the fields of
 * whichever variants are non-null, either through the variant's adapter or written out inline.
 * Everything goes into a JSON object the caller has already opened, since `write` never begins or
 * ends one.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.UUID

public class ParticipantConversationMessageAttachmentImpl_ResponseAdapter {
  public object ParticipantConversationMessageAttachment : Adapter<com.quavitro.conversation.sdk.fragment.ParticipantConversationMessageAttachment> {
    /**
     * `selectName` matches incoming keys against this list, so `__typename` yields index 0 and
     * every other key falls to the loop's `else` branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
          "__typename"
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ParticipantConversationMessageAttachment {
      return read(reader, customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessageAttachment) {
      write(writer, customScalarAdapters, value)
    }

    /**
     * Needs a reader that supports `rewind`, because the same object is read once for the typename
     * and again by the chosen variant adapter.
     */
    @JvmStatic
    public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ParticipantConversationMessageAttachment {
      // Each variant starts out null. The variant names below are distinct single-name checks, so
      // a given typename fills at most one of them. An unknown typename leaves all of them null.
      var __typename: String? = null
      var cardAttachment: CardAttachment? = null
      var cardBundleAttachment: CardBundleAttachment? = null
      var escalationAcceptedAttachment: EscalationAcceptedAttachment? = null
      var escalationEndedAttachment: EscalationEndedAttachment? = null
      var escalationInvitationSentAttachment: EscalationInvitationSentAttachment? = null
      var fileAttachment: FileAttachment? = null
      var fileBundleAttachment: FileBundleAttachment? = null
      var imageAttachment: ImageAttachment? = null
      var linkAttachment: LinkAttachment? = null
      var offerAttachment: OfferAttachment? = null
      var productAttachment: ProductAttachment? = null
      var productOfferAttachment: ProductOfferAttachment? = null
      var productOfferBundleAttachment: ProductOfferBundleAttachment? = null
      var quickReplyMenuAttachment: QuickReplyMenuAttachment? = null
      var unsupportedAttachment: UnsupportedAttachment? = null

      // Stops at the first key that is not `__typename`, or at the end of the object. `__typename`
      // therefore has to come before any other field, or it is never seen and the check below
      // throws.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 ->
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without a typename no variant can be chosen, so reading fails here rather than returning
      // an object with an empty discriminator.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Checks whether the typename equals "CardAttachment", using the adapter context's variables
      // and no extra condition argument. Every block below follows the same pattern with its own
      // type name.
      if (possibleTypes("CardAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // The loop above already consumed `__typename`. Rewinding puts the reader back at the
        // object's start so the variant adapter can read every field, including the typename, from
        // the beginning.
        reader.rewind()
        cardAttachment = CardAttachmentImpl_ResponseAdapter.CardAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("CardBundleAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        cardBundleAttachment = CardBundleAttachmentImpl_ResponseAdapter.CardBundleAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("EscalationAcceptedAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        escalationAcceptedAttachment = EscalationAcceptedAttachmentImpl_ResponseAdapter.EscalationAcceptedAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("EscalationEndedAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        escalationEndedAttachment = EscalationEndedAttachmentImpl_ResponseAdapter.EscalationEndedAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("EscalationInvitationSentAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        escalationInvitationSentAttachment = EscalationInvitationSentAttachmentImpl_ResponseAdapter.EscalationInvitationSentAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("FileAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        fileAttachment = FileAttachmentImpl_ResponseAdapter.FileAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("FileBundleAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        fileBundleAttachment = FileBundleAttachmentImpl_ResponseAdapter.FileBundleAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("ImageAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        imageAttachment = ImageAttachmentImpl_ResponseAdapter.ImageAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("LinkAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        linkAttachment = LinkAttachmentImpl_ResponseAdapter.LinkAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("OfferAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        offerAttachment = OfferAttachmentImpl_ResponseAdapter.OfferAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("ProductAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        productAttachment = ProductAttachmentImpl_ResponseAdapter.ProductAttachment.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("ProductOfferAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // Calls the variant's static `read` directly instead of its `fromJson`. The reader has
        // been rewound first in the same way.
        productOfferAttachment = ProductOfferAttachmentImpl_ResponseAdapter.ProductOfferAttachment.read(reader, customScalarAdapters)
      }

      if (possibleTypes("ProductOfferBundleAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        productOfferBundleAttachment = ProductOfferBundleAttachmentImpl_ResponseAdapter.ProductOfferBundleAttachment.read(reader, customScalarAdapters)
      }

      if (possibleTypes("QuickReplyMenuAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        quickReplyMenuAttachment = QuickReplyMenuAttachmentImpl_ResponseAdapter.QuickReplyMenuAttachment.read(reader, customScalarAdapters)
      }

      if (possibleTypes("UnsupportedAttachment").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // Last check. If `__typename` is "UnsupportedAttachment" this variant is filled; any
        // typename not listed here leaves every field null.
        unsupportedAttachment = UnsupportedAttachmentImpl_ResponseAdapter.UnsupportedAttachment.fromJson(reader, customScalarAdapters)
      }

      // Built with positional arguments, so this order must match the fragment class's constructor
      // order. Reordering that class's parameters would silently misassign variants.
      return com.quavitro.conversation.sdk.fragment.ParticipantConversationMessageAttachment(
        __typename,
        cardAttachment,
        cardBundleAttachment,
        escalationAcceptedAttachment,
        escalationEndedAttachment,
        escalationInvitationSentAttachment,
        fileAttachment,
        fileBundleAttachment,
        imageAttachment,
        linkAttachment,
        offerAttachment,
        productAttachment,
        productOfferAttachment,
        productOfferBundleAttachment,
        quickReplyMenuAttachment,
        unsupportedAttachment
      )
    }

    /**
     * Emits fields into an object the caller has already begun. More than one non-null variant
     * would all write into that same object, one after another in the order below.
     */
    @JvmStatic
    public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.ParticipantConversationMessageAttachment) {
      // Written first so that `read`, which only recognises `__typename` while it comes before any
      // other key, can parse this output again.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Delegated variants let their own adapter decide which fields to emit. Those adapters write
      // into the same open object.
      value.cardAttachment?.let { CardAttachmentImpl_ResponseAdapter.CardAttachment.toJson(writer, customScalarAdapters, it) }
      value.cardBundleAttachment?.let { CardBundleAttachmentImpl_ResponseAdapter.CardBundleAttachment.toJson(writer, customScalarAdapters, it) }
      // Written inline rather than through the variant adapter. The correlation id uses whatever
      // adapter is registered for the `UUID` custom scalar, and the escalation type is written as
      // its raw string value.
      value.escalationAcceptedAttachment?.let {
        writer.name("correlationId")
        customScalarAdapters.responseAdapterFor<Any>(UUID.type).toJson(writer, customScalarAdapters, it.correlationId)
        writer.name("type")
        val type: EscalationType = it.type
        writer.value(type.rawValue)
      }
      value.escalationEndedAttachment?.let { EscalationEndedAttachmentImpl_ResponseAdapter.EscalationEndedAttachment.toJson(writer, customScalarAdapters, it) }
      // Same inline layout as the accepted variant: a custom-scalar correlation id followed by the
      // raw enum string.
      value.escalationInvitationSentAttachment?.let {
        writer.name("correlationId")
        customScalarAdapters.responseAdapterFor<Any>(UUID.type).toJson(writer, customScalarAdapters, it.correlationId)
        writer.name("type")
        val type: EscalationType = it.type
        writer.value(type.rawValue)
      }
      value.fileAttachment?.let { FileAttachmentImpl_ResponseAdapter.FileAttachment.toJson(writer, customScalarAdapters, it) }
      value.fileBundleAttachment?.let {
        // Each element is serialised as a nested object by the bundle's `Attachment` adapter.
        // `list()` wraps those objects in a JSON array.
        writer.name("attachments")
        FileBundleAttachmentImpl_ResponseAdapter.Attachment.obj(true).list().toJson(writer, customScalarAdapters, it.attachments)
      }
      // Image fields are written inline. `url` goes through `AnyAdapter`, so it is emitted as
      // whatever JSON value the property holds, not forced to a string.
      value.imageAttachment?.let {
        writer.name("fileName")
        StringAdapter.toJson(writer, customScalarAdapters, it.fileName)
        writer.name("mimeType")
        StringAdapter.toJson(writer, customScalarAdapters, it.mimeType)
        writer.name("url")
        AnyAdapter.toJson(writer, customScalarAdapters, it.url)
      }
      // Link fields are written inline in the order `url`, then `title`. `url` is again emitted
      // through `AnyAdapter`.
      value.linkAttachment?.let {
        writer.name("url")
        AnyAdapter.toJson(writer, customScalarAdapters, it.url)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, it.title)
      }
      value.offerAttachment?.let { OfferAttachmentImpl_ResponseAdapter.OfferAttachment.toJson(writer, customScalarAdapters, it) }
      value.productAttachment?.let { ProductAttachmentImpl_ResponseAdapter.ProductAttachment.toJson(writer, customScalarAdapters, it) }
      // Uses the variant's static `write` directly, in line with `read` calling that adapter's
      // static `read`.
      value.productOfferAttachment?.let { ProductOfferAttachmentImpl_ResponseAdapter.ProductOfferAttachment.write(writer, customScalarAdapters, it) }
      value.productOfferBundleAttachment?.let {
        writer.name("productOffers")
        // Product offers are written as an array of nested objects, each produced by the bundle's
        // `ProductOffer` adapter.
        ProductOfferBundleAttachmentImpl_ResponseAdapter.ProductOffer.obj(true).list().toJson(writer, customScalarAdapters, it.productOffers)
      }
      // Quick-reply menus are written inline as the `message` string followed by `choices`.
      // `choices` is emitted as an array of strings through `StringAdapter.list()`.
      value.quickReplyMenuAttachment?.let {
        writer.name("message")
        StringAdapter.toJson(writer, customScalarAdapters, it.message)
        writer.name("choices")
        StringAdapter.list().toJson(writer, customScalarAdapters, it.choices)
      }
      // Writes the JSON key `_unusedField` from the Kotlin property `unusedField`. The nullable
      // adapter emits JSON null when the property is null.
      value.unsupportedAttachment?.let {
        writer.name("_unusedField")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, it.unusedField)
      }
    }
  }
}
