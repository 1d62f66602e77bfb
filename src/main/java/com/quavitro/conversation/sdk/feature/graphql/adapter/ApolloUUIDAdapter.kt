/*
 * Maps a GraphQL UUID scalar to java.util.UUID and back through its standard string form.
 */
package com.quavitro.conversation.sdk.feature.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.text.ParseException
import java.util.UUID

internal class ApolloUUIDAdapter : Adapter<UUID> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UUID {
        // A null string becomes a ParseException at offset 0, while a malformed string fails
        // inside UUID.fromString instead.
        return reader.nextString()?.let { UUID.fromString(it) }
            ?: throw ParseException("Empty UUID string", 0)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UUID) {
        writer.value(value.toString())
    }
}
