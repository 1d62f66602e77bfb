package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Each nullable member holds one type-conditioned fragment; it is set only when typename names
 * that type.
 */
data class SystemConversationMessageAttachment(
  val typename: String,
  val waitingTimeEstimatedSystemAttachment: WaitingTimeEstimatedSystemAttachment?,
  val waitingTimeExceededSystemAttachment: WaitingTimeExceededSystemAttachment?,
  val unsupportedSystemMessageAttachment: UnsupportedSystemMessageAttachment?
) : Fragment.Data
