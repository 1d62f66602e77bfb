/*
 * Lists what is fetched for an attachment action: __typename always, then the fields of whichever
 * concrete action type the object turns out to be.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString

internal object ConversationMessageAttachmentActionSelections {
  /**
   * Each fragment applies only when __typename matches its possibleTypes, so a link action gets
   * url and title while a select action gets only title.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageAttachmentLinkAction",
      possibleTypes = listOf("ConversationMessageAttachmentLinkAction"),
    )
    .selections(selections = ConversationMessageAttachmentLinkActionSelections.selections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ConversationMessageAttachmentSelectAction",
      possibleTypes = listOf("ConversationMessageAttachmentSelectAction"),
    )
    .selections(selections = ConversationMessageAttachmentSelectActionSelections.selections)
    .build()
  )
}
