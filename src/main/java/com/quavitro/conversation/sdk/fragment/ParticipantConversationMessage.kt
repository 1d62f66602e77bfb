/*
 * Holds immutable GraphQL fragment data for one conversation message. The author, sent-as and
 * attachment wrappers each pair the response's __typename with data from another fragment, either
 * ConversationParticipant or ParticipantConversationMessageAttachment.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date

data class ParticipantConversationMessage(
  val messageId: String,
  val text: String?,
  val createdAt: Date,
  val author: Author?,
  val sentAs: SentAs?,
  val attachments: List<Attachment>,
) : Fragment.Data {
  data class Author(
    val __typename: String,
    val conversationParticipant: ConversationParticipant,
  )

  data class SentAs(
    val __typename: String,
    val conversationParticipant: ConversationParticipant,
  )

  data class Attachment(
    val __typename: String,
    val participantConversationMessageAttachment: ParticipantConversationMessageAttachment,
  )
}
