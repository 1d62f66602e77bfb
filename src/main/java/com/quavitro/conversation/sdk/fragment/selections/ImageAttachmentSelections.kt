/*
 * Requests the required fileName, mimeType and URI-typed url of an image attachment, the same
 * three fields as FileAttachmentSelections. The two lists are separate objects, so editing one
 * does not change the other.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.URI

internal object ImageAttachmentSelections {
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "fileName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "mimeType",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "url",
      type = URI.uriType.notNull()
    )
    .build()
  )
}
