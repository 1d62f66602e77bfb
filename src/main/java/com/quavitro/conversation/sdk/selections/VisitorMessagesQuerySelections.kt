/*
 * Declares the selection tree for the plain visitor-messages query: conversationsVisitorMessages
 * is selected without arguments and yields one paged messages connection whose fields come from
 * the shared VisitorMessagesSelections. The lists are declared innermost first, then the messages
 * field that wraps them, then the exposed root.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.fragment.selections.VisitorMessagesSelections
import com.quavitro.conversation.sdk.type.ConversationMessageConnection
import com.quavitro.conversation.sdk.type.ConversationsVisitorMessages
import com.quavitro.conversation.sdk.type.GraphQLString

object VisitorMessagesQuerySelections {
  /**
   * __typename precedes the inline fragment so the returned object's type can be checked against
   * ConversationMessageConnection before the shared fields apply.
   */
  private val messagesSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageConnection",
      possibleTypes = listOf("ConversationMessageConnection")
    ).selections(
      selections = VisitorMessagesSelections.selections
    ).build()
  )

  private val conversationMessagesSelections = listOf(
    CompiledField.Builder(
      name = "messages",
      type = ConversationMessageConnection.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "after",
          value = CompiledVariable("after")
        ).build(),
        CompiledArgument.Builder(
          name = "first",
          value = CompiledVariable("pageCount")
        ).build()
      )
    ).selections(
      selections = messagesSelections
    ).build()
  )

  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "conversationsVisitorMessages",
      type = ConversationsVisitorMessages.type
    ).selections(
      selections = conversationMessagesSelections
    ).build()
  )
}
