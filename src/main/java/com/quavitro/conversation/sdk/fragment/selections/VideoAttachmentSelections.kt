/*
 * Lists the two fields read for a video attachment: url, typed with the URL scalar, and
 * description, a String. Both are wrapped in notNull(), so neither may be null.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.URL

object VideoAttachmentSelections {
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = URL.urlType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
  )
}
