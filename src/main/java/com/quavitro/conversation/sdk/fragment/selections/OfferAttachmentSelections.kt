/*
 * Lists the four fields read for an offer attachment: title, imageUrl, url and description, all
 * wrapped in notNull(). ParticipantConversationMessageAttachmentSelections places this list inside
 * its OfferAttachment fragment, so these fields are selected only when an attachment's __typename
 * is OfferAttachment.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.URI
import com.quavitro.conversation.sdk.type.URL

object OfferAttachmentSelections {
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = URL.urlType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = URI.uriType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
  )
}
