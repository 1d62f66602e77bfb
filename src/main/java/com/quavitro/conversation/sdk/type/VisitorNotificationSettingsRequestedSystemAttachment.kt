/*
 * Companion-only holder of the ObjectType for
 * VisitorNotificationSettingsRequestedSystemAttachment, made through ObjectTypeFactory.create from
 * that type name.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorNotificationSettingsRequestedSystemAttachment {
  companion object {
    val notificationSettingsRequestedType: ObjectType = ObjectTypeFactory.create("VisitorNotificationSettingsRequestedSystemAttachment")
  }
}
