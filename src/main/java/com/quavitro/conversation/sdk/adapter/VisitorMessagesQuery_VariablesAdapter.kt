/*
 * Writes the variables of VisitorMessagesQuery as a GraphQL JSON object through Apollo's adapter
 * interface, and refuses to read them back because the variables only travel out to the server.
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
import com.quavitro.conversation.sdk.VisitorMessagesQuery

class VisitorMessagesQuery_VariablesAdapter : Adapter<VisitorMessagesQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VisitorMessagesQuery {
        // Variables never appear in a response, so any attempt to parse them fails at once.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VisitorMessagesQuery,
    ) {
        writer.name("pageCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.pageCount)
        // An absent after is left out of the object, while Present(null) still writes "after":
        // null; pageCount is written every time.
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
        }
    }
}
