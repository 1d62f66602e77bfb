package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * url is read through the adapter registered for the URL scalar.
 */
data class ConversationMessageAttachmentImageLink(
  val url: String,
  val description: String
) : Fragment.Data
