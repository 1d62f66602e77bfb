/*
 * Writes the query's variables: targetingRuleId through the UUID scalar adapter, then language as
 * its raw string and pageCount as an Int. The cursor after is written only when it is present.
 * Reading variables is refused.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.quavitro.conversation.sdk.VisitorMessagesFromTargetingRuleQuery
import com.quavitro.conversation.sdk.type.UUID

object VisitorMessagesFromTargetingRuleQuery_VariablesAdapter :
    Adapter<VisitorMessagesFromTargetingRuleQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VisitorMessagesFromTargetingRuleQuery {
    // Variables are only sent, so reading them fails with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    value: VisitorMessagesFromTargetingRuleQuery
  ) {
    writer.name("targetingRuleId")
    adapters.responseAdapterFor<java.util.UUID>(UUID.uuidType).toJson(writer, adapters,
        value.targetingRuleId)
    writer.name("language")
    writer.value(value.language.rawValue)
    writer.name("pageCount")
    // pageCount is required and is always written.
    IntAdapter.toJson(writer, adapters, value.pageCount)
    // With Optional.Absent the "after" key is left out entirely, while Optional.Present(null)
    // writes "after": null.
    if (value.after is Optional.Present) {
      writer.name("after")
      // present() unwraps the Optional.Present value so that NullableStringAdapter writes the
      // string or null.
      NullableStringAdapter.present().toJson(writer, adapters, value.after)
    }
  }
}
