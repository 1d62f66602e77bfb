/*
 * Declares the LegacyId custom scalar, with kotlin.Int as its mapped class name.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.CustomScalarType

class LegacyId {
  companion object {
    val type: CustomScalarType = CustomScalarType("LegacyId", "kotlin.Int")
  }
}
