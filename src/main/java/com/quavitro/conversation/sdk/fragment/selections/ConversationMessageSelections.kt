/*
 * Splits a conversation message by its concrete type: __typename is always fetched, then either
 * the participant message fields or the system message fields.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString

internal object ConversationMessageSelections {
  /**
   * The matching fragment is picked by __typename, so a type matching neither name gets only
   * __typename.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ParticipantConversationMessage",
      possibleTypes = listOf("ParticipantConversationMessage"),
    )
    .selections(selections = ParticipantConversationMessageSelections.selections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SystemMessage",
      possibleTypes = listOf("SystemMessage"),
    )
    .selections(selections = SystemMessageSelections.selections)
    .build()
  )
}
