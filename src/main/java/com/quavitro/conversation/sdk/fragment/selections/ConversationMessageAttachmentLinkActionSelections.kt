/*
 * Requests the required url and title of a link action, with url typed as the custom URI scalar
 * rather than URL. These fields are used when ConversationMessageAttachmentActionSelections sees
 * that type.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.URI

internal object ConversationMessageAttachmentLinkActionSelections {
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "url",
      type = URI.uriType.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )
}
