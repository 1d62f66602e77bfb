/*
 * Holds the GraphQL object type descriptor for SDKRegisterTransactionConcluded, created from its
 * schema name by calling ObjectTypeFactory with that name.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class SDKRegisterTransactionConcluded {
  companion object {
    val sdkRegisterTransactionConcludedType: ObjectType =
        ObjectTypeFactory.create("SDKRegisterTransactionConcluded")
  }
}
