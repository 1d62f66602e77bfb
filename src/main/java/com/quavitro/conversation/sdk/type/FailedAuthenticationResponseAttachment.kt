/*
 * Exposes the FailedAuthenticationResponseAttachment object type, created by name through
 * ObjectTypeFactory and listed in the attachment union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class FailedAuthenticationResponseAttachment {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("FailedAuthenticationResponseAttachment")
  }
}
