/*
 * Companion-only holder of the ObjectType for VisitorNotificationSettingsSetSystemAttachment,
 * created by ObjectTypeFactory from that type name.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorNotificationSettingsSetSystemAttachment {
  companion object {
    val notificationSettingsSetType: ObjectType = ObjectTypeFactory.create("VisitorNotificationSettingsSetSystemAttachment")
  }
}
