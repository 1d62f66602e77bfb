package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.CustomScalarType

class URL {
  companion object {
    /**
     * Second argument names the Kotlin class values decode to: kotlin.String.
     */
    val urlType: CustomScalarType = CustomScalarType("URL", "kotlin.String")

    /**
     * The same scalar; callers read it under both names.
     */
    val type: CustomScalarType get() = urlType
  }
}
