/*
 * Holds a system message's id, creation time and attachments, where each attachment pairs its
 * __typename with the fragment parsed from the same object.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date
import java.util.UUID

public data class SystemMessage(
  public val systemMessageId: UUID,
  public val createdAt: Date,
  public val attachments: List<Attachment>,
) : Fragment.Data {
  public data class Attachment(
    public val __typename: String,
    public val systemConversationMessageAttachment: SystemConversationMessageAttachment,
  )
}
