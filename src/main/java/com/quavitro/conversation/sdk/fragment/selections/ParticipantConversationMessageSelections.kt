/*
 * Describes the fields read for a participant's conversation message: its id, optional text,
 * creation time, the author and sentAs participants, and the attachment list. The three private
 * lists supply the nested selections for the object-typed fields. They are declared before
 * selections because an object's properties initialise top to bottom and selections reads them.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.ConversationMessageAttachment
import com.quavitro.conversation.sdk.type.ConversationParticipant
import com.quavitro.conversation.sdk.type.DateTime
import com.quavitro.conversation.sdk.type.GraphQLString

object ParticipantConversationMessageSelections {
  /**
   * Author selection: __typename plus one fragment on the ConversationParticipant interface whose
   * possibleTypes names six concrete participant types. An author of any of these types gets
   * ConversationParticipantSelections, and any other type yields only __typename.
   */
  private val authorSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
  CompiledFragment.Builder(
      typeCondition = "ConversationParticipant",
      possibleTypes = listOf("Visitor", "ThirdPartyAccount", "IbbuManager", "Professional", "Bot", "Expert")
      ).selections(
      selections = ConversationParticipantSelections.selections
      ).build(),
  )

  /**
   * Same content as authorSelections, but kept as a separate list for sentAs, so editing one
   * leaves the other field unchanged.
   */
  private val sentAsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
  CompiledFragment.Builder(
      typeCondition = "ConversationParticipant",
      possibleTypes = listOf("Visitor", "ThirdPartyAccount", "IbbuManager", "Professional", "Bot", "Expert")
      ).selections(
      selections = ConversationParticipantSelections.selections
      ).build(),
  )

  /**
   * Attachments pass one fragment on the ConversationMessageAttachment interface that covers 33
   * concrete types; inside it, ParticipantConversationMessageAttachmentSelections does a second,
   * per-type match. A type's own fields are read only if its name is listed here and a matching
   * fragment exists there.
   */
  private val attachmentsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageAttachment",
      possibleTypes = listOf("ImageAttachment", "OfferAttachment", "LinkAttachment",
      "ProductAttachment", "FileAttachment", "QuickReplyMenuAttachment", "ProductOfferAttachment",
      "CardBundleAttachment", "CardAttachment", "ProductOfferBundleAttachment", "FileBundleAttachment",
      "ContextualInfosAttachment", "ListPickerAttachment", "ListPickerResponseAttachment",
      "TimePickerAttachment", "TimePickerResponseAttachment", "AuthenticationRequestedAttachment",
      "FailedAuthenticationResponseAttachment", "SuccessfulAuthenticationResponseAttachment",
      "ApplePayPaymentRequestedAttachment", "FailedApplePayPaymentResponseAttachment",
      "SuccessfulApplePayPaymentResponseAttachment", "AppleBusinessChatMessageExtensionAttachment",
      "ConversationBlockedAttachment", "EscalationAcceptedAttachment", "EscalationInvitationSentAttachment",
      "EscalationEndedAttachment", "PickedUpAttachment", "HungUpAttachment", "LiveAgentRequestedAttachment",
      "FeedbackRequested", "FeedbackSent", "UnsupportedAttachment")
      ).selections(
      selections = ParticipantConversationMessageAttachmentSelections.selections
      ).build(),
  )

  /**
   * Typed List<CompiledField> rather than List<CompiledSelection>, so only fields can be placed
   * here. The attachments type reads from the inside out: notNull().list().notNull() means
   * [ConversationMessageAttachment!]!, so an empty list is valid but neither the list nor any
   * element may be null. text, author and sentAs are nullable.
   */
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "messageId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = DateTime.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "author",
      type = ConversationParticipant.type
    ).selections(
      selections = authorSelections
    ).build(),
    CompiledField.Builder(
      name = "sentAs",
      type = ConversationParticipant.type
    ).selections(
      selections = sentAsSelections
    ).build(),
    CompiledField.Builder(
      name = "attachments",
      type = ConversationMessageAttachment.type.notNull().list().notNull()
    ).selections(
      selections = attachmentsSelections
    ).build(),
  )
}
