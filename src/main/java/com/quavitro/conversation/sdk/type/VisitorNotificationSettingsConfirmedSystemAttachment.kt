/*
 * Companion-only holder of the ObjectType for
 * VisitorNotificationSettingsConfirmedSystemAttachment, made through ObjectTypeFactory.create from
 * that type name.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorNotificationSettingsConfirmedSystemAttachment {
  companion object {
    val notificationSettingsConfirmedType: ObjectType = ObjectTypeFactory.create("VisitorNotificationSettingsConfirmedSystemAttachment")
  }
}
