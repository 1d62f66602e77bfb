/*
 * Declares the union of attachment actions, whose only two members are the link action and select
 * action object types.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.UnionType

class ConversationMessageAttachmentAction {
  companion object {
    val type: UnionType = UnionType("ConversationMessageAttachmentAction",
        ConversationMessageAttachmentLinkAction.type,
        ConversationMessageAttachmentSelectAction.type
    )
  }
}
