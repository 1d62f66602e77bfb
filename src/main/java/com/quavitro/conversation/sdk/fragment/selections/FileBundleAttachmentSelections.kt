/*
 * Requests a bundle of file attachments as one required list field whose entries are all non-null.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.FileAttachment
import com.quavitro.conversation.sdk.type.GraphQLString

internal object FileBundleAttachmentSelections {
  /**
   * Each entry asks for __typename and then the FileAttachment fragment, so every item carries
   * fileName, mimeType and url from FileAttachmentSelections. An empty list still satisfies the
   * non-null list type.
   */
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "attachments",
      type = FileAttachment.type.notNull().list().notNull()
    )
    .selections(
        listOf(
          CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
          )
          .build(),
          CompiledFragment.Builder(
            typeCondition = "FileAttachment",
            possibleTypes = listOf("FileAttachment"),
          )
          .selections(selections = FileAttachmentSelections.selections)
          .build()
        )
    )
    .build()
  )
}
