package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.MapJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import com.quavitro.conversation.sdk.type.Channel
import com.quavitro.conversation.sdk.type.Currency
import com.quavitro.conversation.sdk.type.DateTime
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.Language
import com.quavitro.conversation.sdk.type.SDKTransactionInput
import com.quavitro.conversation.sdk.type.VisitorConversationCustomDataInput
import com.quavitro.conversation.sdk.type.WaitingTimeEstimationType
import com.quavitro.conversation.sdk.type.WaitingTimeReplyType
import java.time.Instant
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The operations the SDK's jobs send, through their own variables and response adapters. The
 * client registers adapters for the UUID and DateTime scalars; these two play that part here.
 */
class GraphQLOperationsTest {

    private val adapters = CustomScalarAdapters.Builder()
        .add(com.quavitro.conversation.sdk.type.UUID.type, object : Adapter<UUID> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
                UUID.fromString(reader.nextString())

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UUID) {
                writer.value(value.toString())
            }
        })
        .add(DateTime.type, object : Adapter<Date> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
                Date.from(Instant.parse(reader.nextString()))

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Date) {
                writer.value(value.toInstant().toString())
            }
        })
        .build()

    private val conversationId = UUID.fromString("6f1c2a9e-3b4d-4e5f-8a7b-0c1d2e3f4a5b")

    @Suppress("UNCHECKED_CAST")
    private fun variablesOf(operation: Operation<*>): Map<String, Any?> {
        val writer = MapJsonWriter()
        operation.composeJsonRequest(writer, adapters)
        return (writer.root() as Map<String, Any?>)["variables"] as Map<String, Any?>
    }

    private fun messagesReply(node: String) =
        """{"data":{"conversationsVisitorMessages":{"messages":{"__typename":"ConversationMessageConnection",
        "edges":[{"cursor":"c1","node":$node}],
        "pageInfo":{"hasPreviousPage":false,"hasNextPage":true,"startCursor":"c1","endCursor":"c1"}}}}}"""

    @Test
    fun `operations of the jobs write their variables and read the server's reply`() {
        val auth = AuthenticateAnonymousVisitorMutation(projectId = 42, vuid = Optional.Absent)
        assertEquals(mapOf("projectId" to 42), variablesOf(auth))
        val token = auth.parseJsonResponse(
            """{"data":{"visitorAuthenticateAnonymously":{"visitorSessionToken":{"accessToken":"h.p.s"}}}}""",
            adapters
        ).data?.visitorAuthenticateAnonymously?.visitorSessionToken?.accessToken
        assertEquals("h.p.s", token)

        val create = CreateConversationMutation(conversationId, Channel.CHAT, Language.en)
        assertEquals(
            mapOf("targetingRuleId" to conversationId.toString(), "channel" to "CHAT", "language" to "en"),
            variablesOf(create)
        )
        val created = create.parseJsonResponse(
            """{"data":{"conversationCreate":{"conversation":{"id":"$conversationId"}}}}""", adapters
        ).data?.conversationCreate?.conversation?.id
        assertEquals(conversationId, created)

        // Only the value field of each entry's own type is sent, and the source is always ONSITE.
        val customData = SendVisitorCustomDataMutation(
            "vuid-1", 42, conversationId,
            listOf(
                VisitorConversationCustomDataInput("plan", stringValue = Optional.present("gold")),
                VisitorConversationCustomDataInput("visits", intValue = Optional.present(3))
            )
        )
        assertEquals(
            mapOf(
                "sourceVisitorId" to "vuid-1", "projectId" to 42, "source" to "ONSITE",
                "conversationId" to conversationId.toString(),
                "customData" to listOf(
                    mapOf("key" to "plan", "stringValue" to "gold"),
                    mapOf("key" to "visits", "intValue" to 3)
                )
            ),
            variablesOf(customData)
        )

        val transaction = RegisterConcludedTransactionMutation(
            SDKTransactionInput(
                id = "T-1", date = Date.from(Instant.parse("2024-05-01T10:00:00Z")), amount = 12.5,
                currency = Currency.EUR
            )
        )
        assertEquals(
            mapOf(
                "input" to mapOf(
                    "externalTransactionId" to "T-1", "visitorDate" to "2024-05-01T10:00:00Z",
                    "amount" to 12.5, "currency" to "EUR"
                )
            ),
            variablesOf(transaction)
        )

        val history = VisitorMessagesQuery(pageCount = 40, after = Optional.Absent)
        assertEquals(mapOf("pageCount" to 40), variablesOf(history))
        val participant = """{"__typename":"ParticipantConversationMessage","messageId":"m1","text":"Hello",
            "createdAt":"2024-05-01T10:00:00Z","author":{"__typename":"Visitor"},"sentAs":null,
            "attachments":[{"__typename":"EscalationInvitationSentAttachment","correlationId":"$conversationId","type":"VIDEO"}]}"""
        val page = history.parseJsonResponse(messagesReply(participant), adapters)
            .data!!.conversationsVisitorMessages!!.messages!!.visitorMessages
        val message = page.edges!!.single()!!.node.conversationMessage
        assertNull(message.systemMessage)
        val text = message.participantConversationMessage!!
        assertEquals("Hello", text.text)
        assertEquals("Visitor", text.author!!.conversationParticipant.visitor!!.__typename)
        val invitation = text.attachments.single().participantConversationMessageAttachment
            .escalationInvitationSentAttachment!!
        assertEquals(conversationId, invitation.correlationId)
        assertEquals(EscalationType.VIDEO, invitation.type)
        assertEquals("c1", page.pageInfo.endCursor)

        val system = """{"__typename":"SystemMessage","systemMessageId":"$conversationId","createdAt":"2024-05-01T10:00:00Z",
            "attachments":[{"__typename":"WaitingTimeEstimatedSystemAttachment","message":"About 5 minutes","until":"FIRST_REPLY","estimation":"DELAY"}]}"""
        val waiting = history.parseJsonResponse(messagesReply(system), adapters)
            .data!!.conversationsVisitorMessages!!.messages!!.visitorMessages.edges!!.single()!!
            .node.conversationMessage.systemMessage!!.attachments.single()
            .systemConversationMessageAttachment.waitingTimeEstimatedSystemAttachment!!
        assertEquals("About 5 minutes", waiting.message)
        assertEquals(WaitingTimeReplyType.FIRST_REPLY, waiting.until)
        assertEquals(WaitingTimeEstimationType.DELAY, waiting.estimation)
    }

    @Test
    fun `an unknown enum value reads as UNKNOWN__ while a missing required field fails the parse`() {
        val history = VisitorMessagesQuery(pageCount = 40, after = Optional.Absent)
        val node = """{"__typename":"ParticipantConversationMessage","messageId":"m1","text":null,
            "createdAt":"2024-05-01T10:00:00Z","author":null,"sentAs":null,
            "attachments":[{"__typename":"EscalationAcceptedAttachment","correlationId":"$conversationId","type":"SCREEN_SHARE"}]}"""
        val accepted = history.parseJsonResponse(messagesReply(node), adapters)
            .data!!.conversationsVisitorMessages!!.messages!!.visitorMessages.edges!!.single()!!
            .node.conversationMessage.participantConversationMessage!!.attachments.single()
            .participantConversationMessageAttachment.escalationAcceptedAttachment!!
        assertEquals(EscalationType.UNKNOWN__, accepted.type)

        assertThrows(NullPointerException::class.java) {
            history.parseJsonResponse(messagesReply(node.replace("\"messageId\":\"m1\",", "")), adapters)
        }
    }
}
