package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.CustomScalarType

class UUID {
  companion object {
    /**
     * Values decode as java.util.UUID, which needs an adapter registered for this scalar.
     */
    val uuidType: CustomScalarType = CustomScalarType("UUID", "java.util.UUID")

    /**
     * The same scalar; callers read it under both names.
     */
    val type: CustomScalarType get() = uuidType
  }
}
