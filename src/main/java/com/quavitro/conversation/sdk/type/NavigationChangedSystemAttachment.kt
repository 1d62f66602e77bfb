/*
 * Holds the GraphQL object type descriptor for NavigationChangedSystemAttachment, which is one of
 * the members listed in the SystemConversationMessageAttachment union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class NavigationChangedSystemAttachment {
  companion object {
    val navigationChangedSystemAttachmentType: ObjectType =
        ObjectTypeFactory.create("NavigationChangedSystemAttachment")
  }
}
