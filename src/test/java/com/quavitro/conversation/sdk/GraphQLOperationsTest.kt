/*
 * Exercises generated Apollo operations without a network. One test feeds a hand-written reply to
 * a query's parser and expects the parse to throw. The other serializes a query's variables to
 * JSON. Both calls take the adapters set built here, and the operations look their scalars up in
 * it by type.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.api.variablesJson
import com.quavitro.conversation.sdk.type.DateTime
import java.time.Instant
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The SDK's operations write their variables and read the server's reply through their own
 * adapters; a reply that breaks the schema fails. The client registers adapters for the UUID and
 * DateTime scalars; these two play that part here.
 */
class GraphQLOperationsTest {

    /**
     * The adapters are registered under the generated scalar types, and the operations' own
     * adapters look them up that way whenever a UUID or DateTime field or variable is read or
     * written.
     */
    private val adapters = CustomScalarAdapters.Builder()
        .add(com.quavitro.conversation.sdk.type.UUID.type, object : Adapter<UUID> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
                UUID.fromString(reader.nextString())

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UUID) {
                writer.value(value.toString())
            }
        })
        .add(DateTime.type, object : Adapter<Date> {
            // Instant.parse needs an ISO-8601 instant with a zone, like the createdAt value below.
            // toJson writes back through Instant.toString, so a Date round-trips in the same form.
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
                Date.from(Instant.parse(reader.nextString()))

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Date) {
                writer.value(value.toInstant().toString())
            }
        })
        .build()

    /**
     * Wraps one message node in a single-edge connection with page info, so each test only has to
     * vary the node.
     */
    private fun messagesReply(node: String) =
        """{"data":{"conversationsVisitorMessages":{"messages":{"__typename":"ConversationMessageConnection",
        "edges":[{"cursor":"c1","node":$node}],
        "pageInfo":{"hasPreviousPage":false,"hasNextPage":true,"startCursor":"c1","endCursor":"c1"}}}}}"""

    @Test
    fun `a reply that lacks a required field fails the parse`() {
        val history = VisitorMessagesQuery(pageCount = 40, after = Optional.Absent)
        // This node leaves out a value the query marks as required, and the generated adapter's
        // non-null read of it raises the NullPointerException asserted below rather than giving
        // partial data.
        val node = """{"__typename":"ParticipantConversationMessage","text":"Hello",
            "createdAt":"2024-05-01T10:00:00Z","author":null,"sentAs":null,"attachments":[]}"""
        assertThrows(NullPointerException::class.java) {
            history.parseJsonResponse(messagesReply(node), adapters)
        }
    }

    @Test
    fun `a conversation is asked for by its id`() {
        val id = UUID.randomUUID()
        // variablesJson writes the id through the UUID adapter above, which gives its plain string
        // form as the only variable.
        assertEquals("""{"id":"$id"}""", GetConversationQuery(id).variablesJson(adapters))
    }
}
