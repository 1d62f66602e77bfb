/*
 * Declares the GraphQL custom scalar URI, whose Kotlin-side type name is given as kotlin.Any.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.CustomScalarType

class URI {
  companion object {
    val uriType: CustomScalarType = CustomScalarType("URI", "kotlin.Any")
  }
}
