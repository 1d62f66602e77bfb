/*
 * Reads and writes the URL custom scalar as a plain String through Apollo's JSON reader and
 * writer, without checking its form.
 */
package com.quavitro.conversation.sdk.feature.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.text.ParseException

/**
 * Adapter of the URL scalar, which the operations read as text.
 */
internal class ApolloURLAdapter : Adapter<String> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): String {
        // If nextString yields null, this throws a ParseException at offset 0 instead of returning
        // null.
        return reader.nextString() ?: throw ParseException("Empty URL string", 0)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: String) {
        writer.value(value)
    }
}
