/*
 * Fetches a visitor's conversation messages for one targeting rule and language, as an Apollo
 * Kotlin Query. A client sends the document() text with the JSON that serializeVariables writes,
 * then decodes the reply through adapter() into the nested Data, ConversationsVisitorMessages,
 * Messages and ProactiveBotMessages classes. Paging is cursor based: pageCount sets how many
 * messages one page returns, and after carries the cursor to continue from. To walk forward, a
 * caller repeats the query with the endCursor from the previous page's pageInfo.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.VisitorMessagesFromTargetingRuleQuery_ResponseAdapter
import com.quavitro.conversation.sdk.adapter.VisitorMessagesFromTargetingRuleQuery_VariablesAdapter
import com.quavitro.conversation.sdk.fragment.VisitorMessages
import com.quavitro.conversation.sdk.selections.VisitorMessagesFromTargetingRuleQuerySelections
import com.quavitro.conversation.sdk.type.Language
import java.util.UUID

/**
 * The four constructor values map one-to-one to the $targetingRuleId, $language, $pageCount and
 * $after variables of document(). Only after is an Optional, matching the nullable String declared
 * there, while the other three are declared non-null.
 */
class VisitorMessagesFromTargetingRuleQuery(
  val targetingRuleId: UUID,
  val language: Language,
  val pageCount: Int,
  val after: Optional<String?>
) : Query<VisitorMessagesFromTargetingRuleQuery.Data> {
  /**
   * obj() wraps the response adapter so it reads the top-level JSON object into Data; the field
   * layout it expects must match the selections in document(), so both change together.
   */
  override fun adapter(): Adapter<Data> = VisitorMessagesFromTargetingRuleQuery_ResponseAdapter.Data.obj()

  /**
   * Both messages and proactiveBotMessages spread the same VisitorMessages fragment, so each
   * yields edges with cursors plus pageInfo. The first/after paging arguments apply only to
   * messages. targetingRuleId and language reach the server through the
   * conversationsVisitorMessagesInput object, not as arguments of messages.
   */
  override fun document(): String = "query visitorMessagesFromTargetingRule(${'$'}targetingRuleId: UUID!, ${'$'}language: Language!, ${'$'}pageCount: Int!, ${'$'}after: String) { conversationsVisitorMessages(conversationsVisitorMessagesInput: { targetingRuleId: ${'$'}targetingRuleId language: ${'$'}language } ) { messages(first: ${'$'}pageCount, after: ${'$'}after) { __typename ...VisitorMessages } proactiveBotMessages { __typename ...VisitorMessages } } }  fragment Bot on Bot { __typename }  fragment Expert on Expert { __typename }  fragment IbbuManager on IbbuManager { __typename }  fragment Professional on Professional { __typename }  fragment ThirdPartyAccount on ThirdPartyAccount { __typename }  fragment Visitor on Visitor { __typename }  fragment ConversationParticipant on ConversationParticipant { __typename ...Bot ...Expert ...IbbuManager ...Professional ...ThirdPartyAccount ...Visitor }  fragment ConversationMessageAttachmentImageLink on ConversationMessageAttachmentImageLink { url description }  fragment VideoAttachment on VideoAttachment { url description }  fragment ConversationMessageAttachmentLinkAction on ConversationMessageAttachmentLinkAction { url title }  fragment ConversationMessageAttachmentSelectAction on ConversationMessageAttachmentSelectAction { title }  fragment ConversationMessageAttachmentAction on ConversationMessageAttachmentAction { __typename ...ConversationMessageAttachmentLinkAction ...ConversationMessageAttachmentSelectAction }  fragment CardAttachment on CardAttachment { image { __typename ...ConversationMessageAttachmentImageLink } optionalTitle: title optionalText: text style video { __typename ...VideoAttachment } actions { __typename ...ConversationMessageAttachmentAction } }  fragment CardBundleAttachment on CardBundleAttachment { optionalTitle: title actionType cards { __typename ...CardAttachment } }  fragment EscalationAcceptedAttachment on EscalationAcceptedAttachment { correlationId type }  fragment EscalationEndedAttachment on EscalationEndedAttachment { correlationId type reason }  fragment EscalationInvitationSentAttachment on EscalationInvitationSentAttachment { correlationId type }  fragment FileAttachment on FileAttachment { fileName mimeType url }  fragment FileBundleAttachment on FileBundleAttachment { attachments { __typename ...FileAttachment } }  fragment ImageAttachment on ImageAttachment { fileName mimeType url }  fragment LinkAttachment on LinkAttachment { url title }  fragment OfferAttachment on OfferAttachment { title imageUrl url description }  fragment ProductAttachment on ProductAttachment { title productUrl isAvailable imageUrl priceText promotionPriceText }  fragment ProductOfferAttachment on ProductOfferAttachment { image { __typename ...ConversationMessageAttachmentImageLink } title priceText offerPriceText optionalDescription: description isAvailable actions { __typename ...ConversationMessageAttachmentAction } }  fragment ProductOfferBundleAttachment on ProductOfferBundleAttachment { productOffers { __typename ...ProductOfferAttachment } }  fragment QuickReplyMenuAttachment on QuickReplyMenuAttachment { message choices }  fragment UnsupportedAttachment on UnsupportedAttachment { _unusedField }  fragment ParticipantConversationMessageAttachment on ConversationMessageAttachment { __typename ...CardAttachment ...CardBundleAttachment ...EscalationAcceptedAttachment ...EscalationEndedAttachment ...EscalationInvitationSentAttachment ...FileAttachment ...FileBundleAttachment ...ImageAttachment ...LinkAttachment ...OfferAttachment ...ProductAttachment ...ProductOfferAttachment ...ProductOfferBundleAttachment ...QuickReplyMenuAttachment ...UnsupportedAttachment }  fragment ParticipantConversationMessage on ParticipantConversationMessage { messageId text createdAt author { __typename ...ConversationParticipant } sentAs { __typename ...ConversationParticipant } attachments { __typename ...ParticipantConversationMessageAttachment } }  fragment WaitingTimeEstimatedSystemAttachment on WaitingTimeEstimatedSystemAttachment { message until estimation }  fragment WaitingTimeExceededSystemAttachment on WaitingTimeExceededSystemAttachment { message until }  fragment UnsupportedSystemMessageAttachment on UnsupportedSystemMessageAttachment { _unusedField }  fragment SystemConversationMessageAttachment on SystemConversationMessageAttachment { __typename ...WaitingTimeEstimatedSystemAttachment ...WaitingTimeExceededSystemAttachment ...UnsupportedSystemMessageAttachment }  fragment SystemMessage on SystemMessage { systemMessageId createdAt attachments { __typename ...SystemConversationMessageAttachment } }  fragment ConversationMessage on ConversationMessage { __typename ...ParticipantConversationMessage ...SystemMessage }  fragment VisitorMessages on ConversationMessageConnection { __typename edges { cursor node { __typename ...ConversationMessage } } pageInfo { hasPreviousPage hasNextPage startCursor endCursor } }"

  /**
   * Operation name sent with the request; it matches the name after the query keyword in
   * document().
   */
  override fun name(): String = "visitorMessagesFromTargetingRule"

  /**
   * Builds the root of the selection tree, typed as the schema Query type; Apollo's normalized
   * cache walks this tree, so it has to describe the same fields the document requests.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.quavitro.conversation.sdk.type.Query.type
  )
      .selections(VisitorMessagesFromTargetingRuleQuerySelections.selections)
      .build()

  /**
   * Id sent to identify this operation, for example with persisted queries; it is paired with the
   * exact document() text, so the two are kept in step.
   */
  override fun id(): String = "792a949ec9d7f69e25f75029e63cf9ebf854cafd53762852034e03db52e23ce3"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter receives this instance and reads its properties; the custom scalar
    // adapters are passed through because UUID is a custom scalar in the document.
    VisitorMessagesFromTargetingRuleQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * conversationsVisitorMessages is nullable, so callers check it before reaching either message
   * list.
   */
  data class Data(
    val conversationsVisitorMessages: ConversationsVisitorMessages?
  ) : Query.Data

  /**
   * Each connection is nullable on its own, so messages can be present while proactiveBotMessages
   * is null.
   */
  data class ConversationsVisitorMessages(
    val messages: Messages?,
    val proactiveBotMessages: ProactiveBotMessages?
  )

  /**
   * visitorMessages carries edges and pageInfo; pageInfo.endCursor is the value to pass as after
   * for the next page.
   */
  data class Messages(
    val __typename: String,
    val visitorMessages: VisitorMessages
  )

  /**
   * Same shape as Messages, but the document selects proactiveBotMessages without first or after,
   * so the paging variables do not limit it.
   */
  data class ProactiveBotMessages(
    val __typename: String,
    val visitorMessages: VisitorMessages
  )
}
