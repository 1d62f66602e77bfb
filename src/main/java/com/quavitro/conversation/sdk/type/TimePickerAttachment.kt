/*
 * Holds the GraphQL object type descriptor for TimePickerAttachment, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class TimePickerAttachment {
  companion object {
    val timePickerAttachmentType: ObjectType = ObjectTypeFactory.create("TimePickerAttachment")
  }
}
