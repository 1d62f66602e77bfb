/*
 * Picks which extra fields to read for one message attachment, based on its concrete type. The
 * list starts with __typename, and each CompiledFragment after it names exactly one possible type,
 * so Apollo applies that fragment's nested selections only to an object whose __typename equals
 * that name. The nested lists come from the per-type selection objects in this package.
 * ParticipantConversationMessageSelections reaches this list through its attachments field, which
 * makes this object the point where attachments are told apart by type.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString

/**
 * Holds no state besides its list. Kotlin builds the list once, on first access to the object, and
 * building it reads and so initialises each per-type selection object it refers to, such as
 * OfferAttachmentSelections.
 */
object ParticipantConversationMessageAttachmentSelections {
  /**
   * __typename must stay in the list, since the fragments below cannot be matched to an object
   * without it. The parent attachments field accepts 33 concrete types while only 15 have
   * fragments here, so an attachment of any other type yields only __typename; for example, a
   * FeedbackSent attachment matches none of them. Each possibleTypes list holds a single distinct
   * name, so at most one fragment applies to any attachment.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardAttachment",
      possibleTypes = listOf("CardAttachment")
    ).selections(
      selections = CardAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardBundleAttachment",
      possibleTypes = listOf("CardBundleAttachment")
    ).selections(
      selections = CardBundleAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EscalationAcceptedAttachment",
      possibleTypes = listOf("EscalationAcceptedAttachment")
    ).selections(
      selections = EscalationAcceptedAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EscalationEndedAttachment",
      possibleTypes = listOf("EscalationEndedAttachment")
    ).selections(
      selections = EscalationEndedAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EscalationInvitationSentAttachment",
      possibleTypes = listOf("EscalationInvitationSentAttachment")
    ).selections(
      selections = EscalationInvitationSentAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FileAttachment",
      possibleTypes = listOf("FileAttachment")
    ).selections(
      selections = FileAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FileBundleAttachment",
      possibleTypes = listOf("FileBundleAttachment")
    ).selections(
      selections = FileBundleAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ImageAttachment",
      possibleTypes = listOf("ImageAttachment")
    ).selections(
      selections = ImageAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "LinkAttachment",
      possibleTypes = listOf("LinkAttachment")
    ).selections(
      selections = LinkAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "OfferAttachment",
      possibleTypes = listOf("OfferAttachment")
    ).selections(
      selections = OfferAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ProductAttachment",
      possibleTypes = listOf("ProductAttachment")
    ).selections(
      selections = ProductAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ProductOfferAttachment",
      possibleTypes = listOf("ProductOfferAttachment")
    ).selections(
      selections = ProductOfferAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ProductOfferBundleAttachment",
      possibleTypes = listOf("ProductOfferBundleAttachment")
    ).selections(
      selections = ProductOfferBundleAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "QuickReplyMenuAttachment",
      possibleTypes = listOf("QuickReplyMenuAttachment")
    ).selections(
      selections = QuickReplyMenuAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "UnsupportedAttachment",
      possibleTypes = listOf("UnsupportedAttachment")
    ).selections(
      selections = UnsupportedAttachmentSelections.selections
    ).build(),
  )
}
