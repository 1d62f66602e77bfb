/*
 * Fragment data of a select action, holding only its non-null title.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class ConversationMessageAttachmentSelectAction(
  val title: String
) : Fragment.Data
