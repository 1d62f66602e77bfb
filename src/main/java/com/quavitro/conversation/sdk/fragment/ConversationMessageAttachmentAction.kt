package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * linkAction or selectAction is set, depending on the action's __typename.
 */
data class ConversationMessageAttachmentAction(
  val __typename: String,
  val linkAction: ConversationMessageAttachmentLinkAction?,
  val selectAction: ConversationMessageAttachmentSelectAction?
) : Fragment.Data
