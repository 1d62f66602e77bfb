/*
 * List of attachments, each pairing a __typename with FileAttachment fields from the same object.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class FileBundleAttachment(
  val attachments: List<Attachment>
) : Fragment.Data {
  data class Attachment(
    val __typename: String,
    val fileAttachment: FileAttachment
  )
}
