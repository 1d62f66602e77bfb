/*
 * Describes, as an Apollo compiled selection tree, the response shape of the ongoing-conversation
 * query: the root field conversationsVisitorMessages, its nullable ongoingConversation child, and
 * that child's typename, id and channel. The lists are built leaf-first so each parent can embed
 * the list declared above it, and only selections is exposed.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.Conversation
import com.quavitro.conversation.sdk.type.ConversationsVisitorMessages
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.UUID

object OngoingConversationQuerySelections {
  /**
   * All three leaf fields carry non-null types through notNull(), while ongoingConversation,
   * declared below without notNull(), may itself be null.
   */
  private val ongoingConversationFields = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = UUID.uuidType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "channel",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val ongoingConversationSelections = listOf(
    CompiledField.Builder(
      name = "ongoingConversation",
      type = Conversation.type
    ).selections(
      selections = ongoingConversationFields
    ).build()
  )

  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "conversationsVisitorMessages",
      type = ConversationsVisitorMessages.type
    ).selections(
      selections = ongoingConversationSelections
    ).build()
  )
}
