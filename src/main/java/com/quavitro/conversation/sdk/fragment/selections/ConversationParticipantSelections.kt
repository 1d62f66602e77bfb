/*
 * Splits a conversation participant by concrete type across six fragments: Bot, Expert,
 * IbbuManager, Professional, ThirdPartyAccount and Visitor, each matching exactly one type name.
 * Only __typename is requested at this level, so every other field comes from the per-type
 * selection object.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString

internal object ConversationParticipantSelections {
  /**
   * The Bot, Expert and IbbuManager selections each ask only for __typename, so for those types
   * the response carries the type name and nothing else. Supporting another participant type
   * requires its own fragment entry here.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Bot",
      possibleTypes = listOf("Bot"),
    )
    .selections(selections = BotSelections.selections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Expert",
      possibleTypes = listOf("Expert"),
    )
    .selections(selections = ExpertSelections.selections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "IbbuManager",
      possibleTypes = listOf("IbbuManager"),
    )
    .selections(selections = IbbuManagerSelections.selections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Professional",
      possibleTypes = listOf("Professional"),
    )
    .selections(selections = ProfessionalSelections.selections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ThirdPartyAccount",
      possibleTypes = listOf("ThirdPartyAccount"),
    )
    .selections(selections = ThirdPartyAccountSelections.selections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Visitor",
      possibleTypes = listOf("Visitor"),
    )
    .selections(selections = VisitorSelections.selections)
    .build()
  )
}
