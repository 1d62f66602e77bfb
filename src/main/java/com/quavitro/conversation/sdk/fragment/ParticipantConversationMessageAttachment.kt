/*
 * Holds fragment data for one message attachment, where __typename carries the concrete type name
 * reported by the response.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Every attachment-specific field is nullable, so code that reads one must handle null; __typename
 * is the only field that is always present.
 */
data class ParticipantConversationMessageAttachment(
  val __typename: String,
  val cardAttachment: CardAttachment?,
  val cardBundleAttachment: CardBundleAttachment?,
  val escalationAcceptedAttachment: EscalationAcceptedAttachment?,
  val escalationEndedAttachment: EscalationEndedAttachment?,
  val escalationInvitationSentAttachment: EscalationInvitationSentAttachment?,
  val fileAttachment: FileAttachment?,
  val fileBundleAttachment: FileBundleAttachment?,
  val imageAttachment: ImageAttachment?,
  val linkAttachment: LinkAttachment?,
  val offerAttachment: OfferAttachment?,
  val productAttachment: ProductAttachment?,
  val productOfferAttachment: ProductOfferAttachment?,
  val productOfferBundleAttachment: ProductOfferBundleAttachment?,
  val quickReplyMenuAttachment: QuickReplyMenuAttachment?,
  val unsupportedAttachment: UnsupportedAttachment?,
) : Fragment.Data
