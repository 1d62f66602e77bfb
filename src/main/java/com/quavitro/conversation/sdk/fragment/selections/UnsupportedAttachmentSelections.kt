/*
 * Gives the UnsupportedAttachment fragment a single nullable Boolean field, _unusedField, so such
 * an attachment carries only that value beside __typename.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.quavitro.conversation.sdk.type.GraphQLBoolean

object UnsupportedAttachmentSelections {
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "_unusedField",
      type = GraphQLBoolean.type
    ).build(),
  )
}
