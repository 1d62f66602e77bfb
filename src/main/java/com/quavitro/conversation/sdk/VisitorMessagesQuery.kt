/*
 * Fetches one page of the visitor's conversation messages as an Apollo Kotlin Query, with no
 * targeting rule or language input. The client sends document() with the variables that
 * serializeVariables writes, then decodes the reply through adapter() into Data,
 * ConversationsVisitorMessages and Messages. A caller pages forward by running the query again
 * with after set to the endCursor from the previous page's pageInfo, while pageCount caps each
 * page.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.quavitro.conversation.sdk.adapter.VisitorMessagesQuery_ResponseAdapter
import com.quavitro.conversation.sdk.fragment.VisitorMessages
import com.quavitro.conversation.sdk.selections.VisitorMessagesQuerySelections

/**
 * pageCount is always sent and feeds first on messages. after is an Optional, so leaving it out
 * (Optional.Absent) is distinct from sending an explicit null.
 */
class VisitorMessagesQuery(
  val pageCount: Int,
  val after: Optional<String?>
) : Query<VisitorMessagesQuery.Data> {
  /**
   * obj() wraps the response adapter so it reads the top-level object into Data; its expected
   * fields must match the selections in document().
   */
  override fun adapter(): Adapter<Data> = VisitorMessagesQuery_ResponseAdapter.Data.obj()

  /**
   * conversationsVisitorMessages is called with no input, and only messages is selected. Results
   * still come back through the same VisitorMessages fragment as in the targeting-rule query, so
   * the VisitorMessages fragment type is shared between the two.
   */
  override fun document(): String = "query visitorMessages(${'$'}pageCount: Int!, ${'$'}after: String) { conversationsVisitorMessages { messages(first: ${'$'}pageCount, after: ${'$'}after) { __typename ...VisitorMessages } } }  fragment Bot on Bot { __typename }  fragment Expert on Expert { __typename }  fragment IbbuManager on IbbuManager { __typename }  fragment Professional on Professional { __typename }  fragment ThirdPartyAccount on ThirdPartyAccount { __typename }  fragment Visitor on Visitor { __typename }  fragment ConversationParticipant on ConversationParticipant { __typename ...Bot ...Expert ...IbbuManager ...Professional ...ThirdPartyAccount ...Visitor }  fragment ConversationMessageAttachmentImageLink on ConversationMessageAttachmentImageLink { url description }  fragment VideoAttachment on VideoAttachment { url description }  fragment ConversationMessageAttachmentLinkAction on ConversationMessageAttachmentLinkAction { url title }  fragment ConversationMessageAttachmentSelectAction on ConversationMessageAttachmentSelectAction { title }  fragment ConversationMessageAttachmentAction on ConversationMessageAttachmentAction { __typename ...ConversationMessageAttachmentLinkAction ...ConversationMessageAttachmentSelectAction }  fragment CardAttachment on CardAttachment { image { __typename ...ConversationMessageAttachmentImageLink } optionalTitle: title optionalText: text style video { __typename ...VideoAttachment } actions { __typename ...ConversationMessageAttachmentAction } }  fragment CardBundleAttachment on CardBundleAttachment { optionalTitle: title actionType cards { __typename ...CardAttachment } }  fragment EscalationAcceptedAttachment on EscalationAcceptedAttachment { correlationId type }  fragment EscalationEndedAttachment on EscalationEndedAttachment { correlationId type reason }  fragment EscalationInvitationSentAttachment on EscalationInvitationSentAttachment { correlationId type }  fragment FileAttachment on FileAttachment { fileName mimeType url }  fragment FileBundleAttachment on FileBundleAttachment { attachments { __typename ...FileAttachment } }  fragment ImageAttachment on ImageAttachment { fileName mimeType url }  fragment LinkAttachment on LinkAttachment { url title }  fragment OfferAttachment on OfferAttachment { title imageUrl url description }  fragment ProductAttachment on ProductAttachment { title productUrl isAvailable imageUrl priceText promotionPriceText }  fragment ProductOfferAttachment on ProductOfferAttachment { image { __typename ...ConversationMessageAttachmentImageLink } title priceText offerPriceText optionalDescription: description isAvailable actions { __typename ...ConversationMessageAttachmentAction } }  fragment ProductOfferBundleAttachment on ProductOfferBundleAttachment { productOffers { __typename ...ProductOfferAttachment } }  fragment QuickReplyMenuAttachment on QuickReplyMenuAttachment { message choices }  fragment UnsupportedAttachment on UnsupportedAttachment { _unusedField }  fragment ParticipantConversationMessageAttachment on ConversationMessageAttachment { __typename ...CardAttachment ...CardBundleAttachment ...EscalationAcceptedAttachment ...EscalationEndedAttachment ...EscalationInvitationSentAttachment ...FileAttachment ...FileBundleAttachment ...ImageAttachment ...LinkAttachment ...OfferAttachment ...ProductAttachment ...ProductOfferAttachment ...ProductOfferBundleAttachment ...QuickReplyMenuAttachment ...UnsupportedAttachment }  fragment ParticipantConversationMessage on ParticipantConversationMessage { messageId text createdAt author { __typename ...ConversationParticipant } sentAs { __typename ...ConversationParticipant } attachments { __typename ...ParticipantConversationMessageAttachment } }  fragment WaitingTimeEstimatedSystemAttachment on WaitingTimeEstimatedSystemAttachment { message until estimation }  fragment WaitingTimeExceededSystemAttachment on WaitingTimeExceededSystemAttachment { message until }  fragment UnsupportedSystemMessageAttachment on UnsupportedSystemMessageAttachment { _unusedField }  fragment SystemConversationMessageAttachment on SystemConversationMessageAttachment { __typename ...WaitingTimeEstimatedSystemAttachment ...WaitingTimeExceededSystemAttachment ...UnsupportedSystemMessageAttachment }  fragment SystemMessage on SystemMessage { systemMessageId createdAt attachments { __typename ...SystemConversationMessageAttachment } }  fragment ConversationMessage on ConversationMessage { __typename ...ParticipantConversationMessage ...SystemMessage }  fragment VisitorMessages on ConversationMessageConnection { __typename edges { cursor node { __typename ...ConversationMessage } } pageInfo { hasPreviousPage hasNextPage startCursor endCursor } }"

  /**
   * Operation name sent with the request; it matches the name after the query keyword in
   * document().
   */
  override fun name(): String = "visitorMessages"

  /**
   * Root of the selection tree that Apollo's normalized cache walks; it has to list the same
   * fields the document requests.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.quavitro.conversation.sdk.type.Query.type
  )
      .selections(VisitorMessagesQuerySelections.selections)
      .build()

  /**
   * Id sent to identify this operation, for example with persisted queries; it is paired with the
   * exact document() text, so the two are kept in step.
   */
  override fun id(): String = "2d5988437d487c91b16c233d241e670470c721db6912e7e000c5fa338cfb9cf2"

  /**
   * Writes name/value pairs only; the caller opens and closes the enclosing JSON object. Example:
   * with pageCount 20 and after Absent, the output is pageCount 20 alone. With
   * Optional.Present("c1"), after is also written with "c1". With Optional.Present(null), the
   * after key is written with a JSON null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("pageCount")
    IntAdapter.toJson(writer, customScalarAdapters, pageCount)
    // "after" is only written when a value was supplied
    if (after is Optional.Present) {
      writer.name("after")
      // present() wraps the nullable string adapter so it takes the Optional.Present value and
      // writes its inner value, which may itself be null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, after)
    }
  }

  /**
   * conversationsVisitorMessages is nullable, so callers check it before reading messages.
   */
  data class Data(
    val conversationsVisitorMessages: ConversationsVisitorMessages?
  ) : Query.Data

  /**
   * messages is nullable as well, giving two null checks between Data and the page contents.
   */
  data class ConversationsVisitorMessages(
    val messages: Messages?
  )

  /**
   * visitorMessages carries edges and pageInfo; hasNextPage tells whether another request with
   * after set to endCursor is worth making.
   */
  data class Messages(
    val __typename: String,
    val visitorMessages: VisitorMessages
  )
}
