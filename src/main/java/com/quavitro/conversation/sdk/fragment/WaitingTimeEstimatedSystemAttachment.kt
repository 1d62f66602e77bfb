/*
 * Estimated-waiting-time fragment data: a message, whether it concerns the first or a later reply,
 * and how the time is estimated.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment
import com.quavitro.conversation.sdk.type.WaitingTimeEstimationType
import com.quavitro.conversation.sdk.type.WaitingTimeReplyType

data class WaitingTimeEstimatedSystemAttachment(
  val message: String,
  val until: WaitingTimeReplyType,
  val estimation: WaitingTimeEstimationType
) : Fragment.Data
