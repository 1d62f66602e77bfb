/*
 * Lists the six fields read for a product attachment through the ProductAttachment fragment of
 * ParticipantConversationMessageAttachmentSelections. productUrl uses the URI scalar while
 * imageUrl uses URL. Every field is wrapped in notNull() except promotionPriceText, so a product
 * without a promotion price is still valid.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLBoolean
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.URI
import com.quavitro.conversation.sdk.type.URL

object ProductAttachmentSelections {
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "productUrl",
      type = URI.uriType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = URL.urlType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "priceText",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "promotionPriceText",
      type = GraphQLString.type
    ).build(),
  )
}
