/*
 * Reads a quick reply menu as a required message and a choices list typed [String!]!, so the list
 * may be empty but neither the list nor any choice may be null.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString

object QuickReplyMenuAttachmentSelections {
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "choices",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
  )
}
