/*
 * Holds the GraphQL object type descriptor for VisitorAuthenticateFromCustomerUserIdPayload,
 * created from its schema name by calling ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorAuthenticateFromCustomerUserIdPayload {
  companion object {
    val type: ObjectType =
        ObjectTypeFactory.create("VisitorAuthenticateFromCustomerUserIdPayload")
  }
}
