/*
 * Builds the selection tree for fetching visitor messages tied to a targeting rule:
 * conversationsVisitorMessages is called with an input object made from the targetingRuleId and
 * language variables and selects two message connections, a paged messages and an unpaged
 * proactiveBotMessages. Both connections read __typename and then, through an inline fragment on
 * ConversationMessageConnection, the shared field set from VisitorMessagesSelections, so the two
 * lists select the same fields.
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

object VisitorMessagesFromTargetingRuleQuerySelections {
  private val messagesTypenameField = CompiledField.Builder(
    name = "__typename",
    type = GraphQLString.type.notNull()
  ).build()

  private val messagesSelections = listOf(
    messagesTypenameField,
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageConnection",
      possibleTypes = listOf("ConversationMessageConnection")
    ).selections(
      selections = VisitorMessagesSelections.selections
    ).build()
  )

  /**
   * A separate but identical typename field and list are kept for proactiveBotMessages, so editing
   * this list leaves the selections of messages untouched.
   */
  private val proactiveBotTypenameField = CompiledField.Builder(
    name = "__typename",
    type = GraphQLString.type.notNull()
  ).build()

  private val proactiveBotMessagesSelections = listOf(
    proactiveBotTypenameField,
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageConnection",
      possibleTypes = listOf("ConversationMessageConnection")
    ).selections(
      selections = VisitorMessagesSelections.selections
    ).build()
  )

  private val messagesField = CompiledField.Builder(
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

  private val conversationMessagesSelections = listOf(
    messagesField,
    CompiledField.Builder(
      name = "proactiveBotMessages",
      type = ConversationMessageConnection.type
    ).selections(
      selections = proactiveBotMessagesSelections
    ).build()
  )

  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "conversationsVisitorMessages",
      type = ConversationsVisitorMessages.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "conversationsVisitorMessagesInput",
          value = mapOf<String, Any?>(
              "targetingRuleId" to CompiledVariable("targetingRuleId"),
              "language" to CompiledVariable("language")
            )
        ).build()
      )
    ).selections(
      selections = conversationMessagesSelections
    ).build()
  )
}
