/*
 * Describes the fields requested for a card attachment as Apollo compiled selections: an optional
 * image, title, text, style and video, plus a required list of actions. Each nested object field
 * asks for __typename and then spreads a fragment whose fields come from another selection object,
 * the ImageLink, Video or Action selections, so the card shape is assembled from those lists.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.ConversationMessageAttachmentAction
import com.quavitro.conversation.sdk.type.ConversationMessageAttachmentImageLink
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.VideoAttachment

internal object CardAttachmentSelections {
  /**
   * title and text are aliased to optionalTitle and optionalText, so responses carry them under
   * those keys rather than the schema names. actions is a non-null list of non-null items, so
   * neither the list nor any entry may be null. Its fragment lists both LinkAction and
   * SelectAction as possible types, and ConversationMessageAttachmentActionSelections then splits
   * them by concrete type.
   */
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "image",
      type = ConversationMessageAttachmentImageLink.type
    )
    .selections(
        listOf(
          CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
          )
          .build(),
          CompiledFragment.Builder(
            typeCondition = "ConversationMessageAttachmentImageLink",
            possibleTypes = listOf("ConversationMessageAttachmentImageLink"),
          )
          .selections(selections = ConversationMessageAttachmentImageLinkSelections.selections)
          .build()
        )
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    )
    .alias("optionalTitle")
    .build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type
    )
    .alias("optionalText")
    .build(),
    CompiledField.Builder(
      name = "style",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "video",
      type = VideoAttachment.videoAttachmentType
    )
    .selections(
        listOf(
          CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
          )
          .build(),
          CompiledFragment.Builder(
            typeCondition = "VideoAttachment",
            possibleTypes = listOf("VideoAttachment"),
          )
          .selections(selections = VideoAttachmentSelections.selections)
          .build()
        )
    )
    .build(),
    CompiledField.Builder(
      name = "actions",
      type = ConversationMessageAttachmentAction.type.notNull().list().notNull()
    )
    .selections(
        listOf(
          CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
          )
          .build(),
          CompiledFragment.Builder(
            typeCondition = "ConversationMessageAttachmentAction",
            possibleTypes = listOf("ConversationMessageAttachmentLinkAction",
                "ConversationMessageAttachmentSelectAction"),
          )
          .selections(selections = ConversationMessageAttachmentActionSelections.selections)
          .build()
        )
    )
    .build()
  )
}
