/*
 * Requests the two required fields of an image link, a url of the custom URL scalar and a
 * description string. CardAttachmentSelections nests these under its image field.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.URL

internal object ConversationMessageAttachmentImageLinkSelections {
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "url",
      type = URL.urlType.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    )
    .build()
  )
}
