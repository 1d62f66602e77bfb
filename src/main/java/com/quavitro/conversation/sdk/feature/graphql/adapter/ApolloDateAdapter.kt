/*
 * Converts a GraphQL date scalar between JSON strings and java.util.Date, using UTC timestamps
 * that end in a literal Z. Writing always uses millisecond precision. Reading tries the
 * millisecond pattern first, then the seconds-only one, and falls back to the current time on a
 * null or unmatched string.
 */
package com.quavitro.conversation.sdk.feature.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Adapter which allow Apollo to deserialize Date
 * according to ISO 8601 standard.
 */
internal class ApolloDateAdapter : Adapter<Date> {

    private val formatWithMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
    private val formatWithoutMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)

    init {
        // Both patterns treat Z as plain text, so the zone must be set to UTC here; otherwise
        // times would shift to the device zone.
        formatWithMillis.timeZone = TimeZone.getTimeZone("UTC")
        formatWithoutMillis.timeZone = TimeZone.getTimeZone("UTC")
    }

    fun formatDate(date: Date): String = formatWithMillis.format(date)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Date {
        return reader.nextString()?.let {
            try {
                // For example, 2020-01-01T10:00:00Z fails this pattern and is retried below
                // without milliseconds.
                formatWithMillis.parse(it) ?: Date()
            } catch (e: ParseException) {
                try {
                    formatWithoutMillis.parse(it)
                } catch (e1: ParseException) {
                    Date()
                }
            }
        } ?: Date()
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Date) {
        writer.value(formatDate(value))
    }
}
