/*
 * Reads and writes the JSON response of OngoingConversationQuery as nested Kotlin models, three
 * adapters deep. Data parses conversationsVisitorMessages through ConversationsVisitorMessages,
 * which in turn parses ongoingConversation through OngoingConversation, which reads __typename, id
 * and channel. Both outer levels may be null, but all three innermost fields are required. The id
 * field is a custom UUID scalar, so both directions use the adapter registered in
 * customScalarAdapters for the schema's UUID type rather than a fixed string adapter.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.OngoingConversationQuery
import java.util.UUID

object OngoingConversationQuery_ResponseAdapter {
    object ConversationsVisitorMessages : Adapter<OngoingConversationQuery.ConversationsVisitorMessages> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OngoingConversationQuery.ConversationsVisitorMessages {
            var _ongoingConversation: OngoingConversationQuery.OngoingConversation? = null

            // A single listed key means index 0 is the only match. An absent or JSON-null
            // ongoingConversation leaves the field null.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                _ongoingConversation = OngoingConversation.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            return OngoingConversationQuery.ConversationsVisitorMessages(
                    ongoingConversation = _ongoingConversation
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OngoingConversationQuery.ConversationsVisitorMessages) {
            writer.name("ongoingConversation")
            // obj().nullable() writes a JSON null when there is no ongoing conversation, and a
            // nested object otherwise.
            OngoingConversation.obj().nullable().toJson(writer, customScalarAdapters, value.ongoingConversation)
        }

        private val RESPONSE_NAMES = listOf("ongoingConversation")
    }

    object Data : Adapter<OngoingConversationQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OngoingConversationQuery.Data {
            var _conversationsVisitorMessages: OngoingConversationQuery.ConversationsVisitorMessages? = null

            // The same single-key loop as the level below. A null here means the response carried
            // no conversationsVisitorMessages object.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                _conversationsVisitorMessages = ConversationsVisitorMessages.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            return OngoingConversationQuery.Data(
                    conversationsVisitorMessages = _conversationsVisitorMessages
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OngoingConversationQuery.Data) {
            writer.name("conversationsVisitorMessages")
            ConversationsVisitorMessages.obj().nullable().toJson(writer, customScalarAdapters, value.conversationsVisitorMessages)
        }

        private val RESPONSE_NAMES = listOf("conversationsVisitorMessages")
    }

    object OngoingConversation : Adapter<OngoingConversationQuery.OngoingConversation> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OngoingConversationQuery.OngoingConversation {
            var __typename: String? = null
            var _id: UUID? = null
            var _channel: String? = null

            // Three keys are possible, so the returned index picks which local is filled. Any
            // index outside 0..2 reaches else and leaves the loop. Keys may arrive in any order,
            // for example channel before id.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // The conversion to java.util.UUID depends entirely on the adapter registered
                    // in customScalarAdapters for the schema's UUID type.
                    1 -> _id = customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).fromJson(reader, customScalarAdapters)
                    2 -> _channel = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // All three fields are required. If any key was missing from the object, its !! throws
            // NullPointerException.
            return OngoingConversationQuery.OngoingConversation(
                    __typename = __typename!!,
                    id = _id!!,
                    channel = _channel!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OngoingConversationQuery.OngoingConversation) {
            // Writing always emits all three keys in list order, although reading accepts them in
            // any order.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            writer.name("id")
            // The same registered UUID adapter is used for writing, so an id read in by fromJson
            // is written back in the same form.
            customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).toJson(writer, customScalarAdapters, value.id)

            writer.name("channel")
            StringAdapter.toJson(writer, customScalarAdapters, value.channel)
        }

        /**
         * The indexes 0, 1 and 2 in the when above refer to these names in this order.
         */
        private val RESPONSE_NAMES = listOf("__typename", "id", "channel")
    }
}
