/*
 * Turns an AuthenticateSecuredVisitorMutation into the JSON fields projectId, jwe and, when set,
 * vuid, in that order, writing them into an object the caller has already opened; fromJson only
 * throws.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.quavitro.conversation.sdk.AuthenticateSecuredVisitorMutation
import com.quavitro.conversation.sdk.type.LegacyId

/**
 * Writes the mutation's variables; reading them back is not supported.
 */
object AuthenticateSecuredVisitorMutation_VariablesAdapter :
    Adapter<AuthenticateSecuredVisitorMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AuthenticateSecuredVisitorMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AuthenticateSecuredVisitorMutation,
  ) {
    writer.name("projectId")
    // projectId goes through whatever adapter customScalarAdapters registers for LegacyId, so its
    // JSON form follows that registration rather than a fixed type.
    customScalarAdapters.responseAdapterFor<Any>(LegacyId.type).toJson(writer, customScalarAdapters, value.projectId)
    writer.name("jwe")
    // jwe uses the non-null string adapter, so this key is always written, unlike vuid below.
    StringAdapter.toJson(writer, customScalarAdapters, value.jwe)
    // An Absent vuid leaves the key out; a Present one is written even when it holds null.
    if (value.vuid is Optional.Present) {
      writer.name("vuid")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.vuid)
    }
  }
}
