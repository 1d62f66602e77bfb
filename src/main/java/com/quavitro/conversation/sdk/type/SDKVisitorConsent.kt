/*
 * Holds the GraphQL object type descriptor for SDKVisitorConsent, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class SDKVisitorConsent {
  companion object {
    val sdkVisitorConsentType: ObjectType = ObjectTypeFactory.create("SDKVisitorConsent")
  }
}
