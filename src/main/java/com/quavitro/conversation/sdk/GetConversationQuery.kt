/*
 * Fetches one conversation's messages by its UUID through the GraphQL API. The id is the only
 * variable and is written with the UUID scalar adapter. The response adapter parses the reply into
 * Data, then an optional Conversation, then optional Messages holding the VisitorMessages
 * fragment. That fragment carries message edges with cursors, participant or system message nodes,
 * and page info. Two queries count as equal whenever their ids match.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.GetConversationQuery_ResponseAdapter
import com.quavitro.conversation.sdk.fragment.VisitorMessages
import com.quavitro.conversation.sdk.selections.GetConversationQuerySelections
import com.quavitro.conversation.sdk.type.UUID

class GetConversationQuery(
  val id: java.util.UUID
) : Query<GetConversationQuery.Data> {
  /**
   * The text spells out every fragment reached from VisitorMessages, because GraphQL rejects a
   * spread whose fragment is not defined in the same document and also rejects defined fragments
   * that go unused. Aliases such as optionalTitle: title and optionalText: text rename fields in
   * the reply, so parsing must read the alias rather than the schema name. Each polymorphic
   * selection asks for __typename so the concrete type, for example Bot or SystemMessage, can be
   * told apart.
   */
  override fun document(): String =
      "query getConversation(${'$'}id: UUID!) { conversation(id: ${'$'}id) { messages { __typename ...VisitorMessages } } }  fragment Bot on Bot { __typename }  fragment Expert on Expert { __typename }  fragment IbbuManager on IbbuManager { __typename }  fragment Professional on Professional { __typename }  fragment ThirdPartyAccount on ThirdPartyAccount { __typename }  fragment Visitor on Visitor { __typename }  fragment ConversationParticipant on ConversationParticipant { __typename ...Bot ...Expert ...IbbuManager ...Professional ...ThirdPartyAccount ...Visitor }  fragment ConversationMessageAttachmentImageLink on ConversationMessageAttachmentImageLink { url description }  fragment VideoAttachment on VideoAttachment { url description }  fragment ConversationMessageAttachmentLinkAction on ConversationMessageAttachmentLinkAction { url title }  fragment ConversationMessageAttachmentSelectAction on ConversationMessageAttachmentSelectAction { title }  fragment ConversationMessageAttachmentAction on ConversationMessageAttachmentAction { __typename ...ConversationMessageAttachmentLinkAction ...ConversationMessageAttachmentSelectAction }  fragment CardAttachment on CardAttachment { image { __typename ...ConversationMessageAttachmentImageLink } optionalTitle: title optionalText: text style video { __typename ...VideoAttachment } actions { __typename ...ConversationMessageAttachmentAction } }  fragment CardBundleAttachment on CardBundleAttachment { optionalTitle: title actionType cards { __typename ...CardAttachment } }  fragment EscalationAcceptedAttachment on EscalationAcceptedAttachment { correlationId type }  fragment EscalationEndedAttachment on EscalationEndedAttachment { correlationId type reason }  fragment EscalationInvitationSentAttachment on EscalationInvitationSentAttachment { correlationId type }  fragment FileAttachment on FileAttachment { fileName mimeType url }  fragment FileBundleAttachment on FileBundleAttachment { attachments { __typename ...FileAttachment } }  fragment ImageAttachment on ImageAttachment { fileName mimeType url }  fragment LinkAttachment on LinkAttachment { url title }  fragment OfferAttachment on OfferAttachment { title imageUrl url description }  fragment ProductAttachment on ProductAttachment { title productUrl isAvailable imageUrl priceText promotionPriceText }  fragment ProductOfferAttachment on ProductOfferAttachment { image { __typename ...ConversationMessageAttachmentImageLink } title priceText offerPriceText optionalDescription: description isAvailable actions { __typename ...ConversationMessageAttachmentAction } }  fragment ProductOfferBundleAttachment on ProductOfferBundleAttachment { productOffers { __typename ...ProductOfferAttachment } }  fragment QuickReplyMenuAttachment on QuickReplyMenuAttachment { message choices }  fragment UnsupportedAttachment on UnsupportedAttachment { _unusedField }  fragment ParticipantConversationMessageAttachment on ConversationMessageAttachment { __typename ...CardAttachment ...CardBundleAttachment ...EscalationAcceptedAttachment ...EscalationEndedAttachment ...EscalationInvitationSentAttachment ...FileAttachment ...FileBundleAttachment ...ImageAttachment ...LinkAttachment ...OfferAttachment ...ProductAttachment ...ProductOfferAttachment ...ProductOfferBundleAttachment ...QuickReplyMenuAttachment ...UnsupportedAttachment }  fragment ParticipantConversationMessage on ParticipantConversationMessage { messageId text createdAt author { __typename ...ConversationParticipant } sentAs { __typename ...ConversationParticipant } attachments { __typename ...ParticipantConversationMessageAttachment } }  fragment WaitingTimeEstimatedSystemAttachment on WaitingTimeEstimatedSystemAttachment { message until estimation }  fragment WaitingTimeExceededSystemAttachment on WaitingTimeExceededSystemAttachment { message until }  fragment UnsupportedSystemMessageAttachment on UnsupportedSystemMessageAttachment { _unusedField }  fragment SystemConversationMessageAttachment on SystemConversationMessageAttachment { __typename ...WaitingTimeEstimatedSystemAttachment ...WaitingTimeExceededSystemAttachment ...UnsupportedSystemMessageAttachment }  fragment SystemMessage on SystemMessage { systemMessageId createdAt attachments { __typename ...SystemConversationMessageAttachment } }  fragment ConversationMessage on ConversationMessage { __typename ...ParticipantConversationMessage ...SystemMessage }  fragment VisitorMessages on ConversationMessageConnection { __typename edges { cursor node { __typename ...ConversationMessage } } pageInfo { hasPreviousPage hasNextPage startCursor endCursor } }"

  override fun id(): String = "7266ce1d3be551d2094ea0219357f93ec7280d7807f4066f2a10670f77c9841e"

  override fun name(): String = "getConversation"

  /**
   * Describes the top-level data field, typed as the schema's Query, with its selection set kept
   * as field metadata in GetConversationQuerySelections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.quavitro.conversation.sdk.type.Query.type
  )
  .selections(GetConversationQuerySelections.selections)
  .build()

  override fun adapter(): Adapter<Data> = GetConversationQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  	// The name goes first so that the value lands under the key matching $id in the query text.
  	writer.name("id")
  	// The java.util.UUID is passed as Any to whatever adapter is registered for the UUID scalar,
  	// and that adapter decides how it is written.
  	customScalarAdapters.responseAdapterFor<Any>(UUID.type).toJson(writer, customScalarAdapters, id)  }

  /**
   * Two queries are equal when they ask for the same conversation.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The class is final, so only another GetConversationQuery can match.
    if (other !is GetConversationQuery) return false
    // java.util.UUID compares by value, so two queries built from UUID.fromString of the same text
    // are equal.
    return id == other.id
  }

  /**
   * Hashes only the id, matching equals, so equal queries always produce the same hash.
   */
  override fun hashCode(): Int = id.hashCode()

  /**
   * Shows only the id, the one value the query holds.
   */
  override fun toString(): String = "GetConversationQuery(id=$id)"

  @com.apollographql.apollo3.annotations.ApolloExperimental
  companion object

  /**
   * conversation is null when the reply holds no conversation for the id.
   */
  data class Data(
    val conversation: Conversation?
  ) : Query.Data

  data class Conversation(
    val messages: Messages?
  )

  /**
   * __typename holds the concrete type name of the messages object, and visitorMessages reads that
   * same object through the fragment.
   */
  data class Messages(
    val __typename: String,
    val visitorMessages: VisitorMessages
  )
}
