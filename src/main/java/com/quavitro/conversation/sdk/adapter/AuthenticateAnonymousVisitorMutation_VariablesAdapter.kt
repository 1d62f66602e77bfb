/*
 * Writes the variables of the anonymous visitor authentication mutation as JSON fields; reading
 * them back is not supported, and fromJson always throws IllegalStateException.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.quavitro.conversation.sdk.AuthenticateAnonymousVisitorMutation
import com.quavitro.conversation.sdk.type.LegacyId

class AuthenticateAnonymousVisitorMutation_VariablesAdapter :
    Adapter<AuthenticateAnonymousVisitorMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AuthenticateAnonymousVisitorMutation = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AuthenticateAnonymousVisitorMutation
  ) {
    writer.name("projectId")
    // projectId is a custom scalar, so its adapter is looked up in customScalarAdapters by the
    // LegacyId type rather than being fixed here.
    customScalarAdapters.responseAdapterFor<Any>(LegacyId.type).toJson(writer, customScalarAdapters, value.projectId)
    // vuid is written only when it is Optional.Present, so an absent value leaves out the key
    // entirely, while Present(null) writes an explicit null.
    if (value.vuid is Optional.Present) {
      writer.name("vuid")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.vuid)
    }
  }
}
