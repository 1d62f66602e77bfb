/*
 * Describes the fields requested for a bundle of cards: an optional title aliased to
 * optionalTitle, a required actionType, and a required list of cards.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.CardAttachment
import com.quavitro.conversation.sdk.type.CardBundleAttachmentActionType
import com.quavitro.conversation.sdk.type.GraphQLString

internal object CardBundleAttachmentSelections {
  /**
   * Each card entry asks for __typename and then reuses CardAttachmentSelections, so any change to
   * the card fields also changes what a bundle fetches. The list and its items are both non-null.
   */
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    )
    .alias("optionalTitle")
    .build(),
    CompiledField.Builder(
      name = "actionType",
      type = CardBundleAttachmentActionType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "cards",
      type = CardAttachment.type.notNull().list().notNull()
    )
    .selections(
        listOf(
          CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
          )
          .build(),
          CompiledFragment.Builder(
            typeCondition = "CardAttachment",
            possibleTypes = listOf("CardAttachment"),
          )
          .selections(selections = CardAttachmentSelections.selections)
          .build()
        )
    )
    .build()
  )
}
