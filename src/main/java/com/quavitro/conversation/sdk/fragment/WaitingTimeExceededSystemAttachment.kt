/*
 * Exceeded-waiting-time fragment data: a message and the WaitingTimeReplyType it concerns.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment
import com.quavitro.conversation.sdk.type.WaitingTimeReplyType

data class WaitingTimeExceededSystemAttachment(
  val message: String,
  val until: WaitingTimeReplyType
) : Fragment.Data
