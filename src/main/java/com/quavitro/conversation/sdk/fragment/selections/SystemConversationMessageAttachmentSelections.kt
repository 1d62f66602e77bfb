/*
 * Picks extra fields for a system message attachment based on its __typename, with one fragment
 * for each of three concrete types. SystemMessageSelections reaches this list through a fragment
 * that covers 27 system attachment types, so the other 24 types yield only __typename.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString

object SystemConversationMessageAttachmentSelections {
  /**
   * Without __typename in this list, none of the three fragments could be matched to an
   * attachment.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WaitingTimeEstimatedSystemAttachment",
      possibleTypes = listOf("WaitingTimeEstimatedSystemAttachment")
    ).selections(
      selections = WaitingTimeEstimatedSystemAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WaitingTimeExceededSystemAttachment",
      possibleTypes = listOf("WaitingTimeExceededSystemAttachment")
    ).selections(
      selections = WaitingTimeExceededSystemAttachmentSelections.selections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "UnsupportedSystemMessageAttachment",
      possibleTypes = listOf("UnsupportedSystemMessageAttachment")
    ).selections(
      selections = UnsupportedSystemMessageAttachmentSelections.selections
    ).build(),
  )
}
