/*
 * Lists the fields read for a product offer attachment, with nested selections for its optional
 * image and its actions list. The list is used in two places: the ProductOfferAttachment fragment
 * of ParticipantConversationMessageAttachmentSelections, and each element of
 * ProductOfferBundleAttachmentSelections' productOffers. A change here therefore changes both.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.ConversationMessageAttachmentAction
import com.quavitro.conversation.sdk.type.ConversationMessageAttachmentImageLink
import com.quavitro.conversation.sdk.type.GraphQLBoolean
import com.quavitro.conversation.sdk.type.GraphQLString

object ProductOfferAttachmentSelections {
  /**
   * image is nullable. When it is present, its __typename must be
   * ConversationMessageAttachmentImageLink for the image link fields to be selected.
   */
  private val imageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageAttachmentImageLink",
      possibleTypes = listOf("ConversationMessageAttachmentImageLink")
    ).selections(
      selections = ConversationMessageAttachmentImageLinkSelections.selections
    ).build(),
  )

  /**
   * The ConversationMessageAttachmentAction fragment lists two concrete action types. An action of
   * either type gets the shared action selections, and any other type gets only __typename.
   */
  private val actionsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageAttachmentAction",
      possibleTypes = listOf("ConversationMessageAttachmentLinkAction", "ConversationMessageAttachmentSelectAction")
    ).selections(
      selections = ConversationMessageAttachmentActionSelections.selections
    ).build(),
  )

  /**
   * description is aliased, so its value appears in the response under the key
   * optionalDescription, not description. actions reads as
   * [ConversationMessageAttachmentAction!]!, so the list may be empty but is declared non-null, as
   * is each action in it.
   */
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "image",
      type = ConversationMessageAttachmentImageLink.type
    ).selections(
      selections = imageSelections
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "priceText",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "offerPriceText",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).alias("optionalDescription").build(),
    CompiledField.Builder(
      name = "isAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "actions",
      type = ConversationMessageAttachmentAction.type.notNull().list().notNull()
    ).selections(
      selections = actionsSelections
    ).build(),
  )
}
