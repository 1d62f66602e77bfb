/*
 * Reads and writes the VisitorMessages fragment as JSON, with one Adapter object per nested class.
 * VisitorMessages.fromJson hands the edges array to Edge, each Edge hands its node to Node, and
 * pageInfo goes to PageInfo; toJson walks the same path in a fixed field order. Node reads its
 * __typename, then rewinds the reader so the conversation message adapter can parse the same
 * object again, which relies on Edge buffering the node first. Required fields missing from the
 * input surface as NullPointerException from the !! checks, while nullable ones stay null.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
class VisitorMessagesImpl_ResponseAdapter {

  object VisitorMessages: com.apollographql.apollo3.api.Adapter<com.quavitro.conversation.sdk.fragment.VisitorMessages> {
    /**
     * Matches the position of "__typename" in RESPONSE_NAMES, so reordering that list would make
     * this constant point at another field.
     */
    const val typenameIndex: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "edges",
      "pageInfo"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.VisitorMessages {
      var __typename: String? = null
      var edges: List<com.quavitro.conversation.sdk.fragment.VisitorMessages.Edge?>? = null
      var pageInfo: com.quavitro.conversation.sdk.fragment.VisitorMessages.PageInfo? = null

      // Names may arrive in any order because selectName matches by name, and the loop stops once
      // selectName returns an index other than 0, 1 or 2.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)

          // Read the chain from the right: the field itself may be null, or else it is an array
          // whose elements may each be null or an Edge object. For example, "edges": [null, {...}]
          // yields a two-element list whose first entry is null.
          1 -> edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)

          2 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }

      // edges may stay null when absent, but a missing __typename or pageInfo throws here.
      return com.quavitro.conversation.sdk.fragment.VisitorMessages(
        __typename = __typename!!,
        edges = edges,
        pageInfo = pageInfo!!
      )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value:
        com.quavitro.conversation.sdk.fragment.VisitorMessages) {
      writer.name("__typename")
      com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters,
          value.__typename)

      writer.name("edges")
      // The same adapter chain writes null for a null list and null for each null element, so a
      // round trip keeps the list's shape.
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  /**
   * Maps one edge, where cursor and node are both required.
   */
  object Edge: com.apollographql.apollo3.api.Adapter<com.quavitro.conversation.sdk.fragment.VisitorMessages.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "cursor",
      "node"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.VisitorMessages.Edge {
      var cursor: String? = null
      var node: com.quavitro.conversation.sdk.fragment.VisitorMessages.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)

          // obj(true) buffers the whole node object before Node.fromJson runs, which is what lets
          // Node rewind and read it a second time.
          1 -> node = Node.obj(true).fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }

      return com.quavitro.conversation.sdk.fragment.VisitorMessages.Edge(
        cursor = cursor!!,
        node = node!!
      )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value:
        com.quavitro.conversation.sdk.fragment.VisitorMessages.Edge) {
      writer.name("cursor")
      com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters,
          value.cursor)

      writer.name("node")
      // Node.toJson emits only fields, so the obj wrapper supplies the enclosing object around
      // them.
      Node.obj(true).toJson(writer, customScalarAdapters,
          value.node)
    }
  }

  object Node: com.apollographql.apollo3.api.Adapter<com.quavitro.conversation.sdk.fragment.VisitorMessages.Node> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * Collects __typename in a first pass, then parses the full object again for the fragment, so
     * the resulting Node carries both the type name and the conversation message.
     */
    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.VisitorMessages.Node {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }

      // The fragment is read again from the start of the same object
      reader.rewind()
      val conversationMessage =
          ConversationMessageImpl_ResponseAdapter.ConversationMessage.fromJson(reader,
          customScalarAdapters)

      return com.quavitro.conversation.sdk.fragment.VisitorMessages.Node(
        __typename = __typename!!,
        conversationMessage = conversationMessage
      )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value:
        com.quavitro.conversation.sdk.fragment.VisitorMessages.Node) {
      writer.name("__typename")
      com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters,
          value.__typename)

      // The fragment's fields are written into the same object as the node's own __typename, since
      // no nested object is opened here.
      val conversationMessage = value.conversationMessage
      writer.name("__typename")
      com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters,
          conversationMessage.__typename)

      // Each sub-fragment is written only when its value is present, so a message that has neither
      // adds nothing beyond __typename.
      if (conversationMessage.participantConversationMessage != null) {
        ParticipantConversationMessageImpl_ResponseAdapter.ParticipantConversationMessage.toJson(writer,
            customScalarAdapters, conversationMessage.participantConversationMessage)
      }

      if (conversationMessage.systemMessage != null) {
        SystemMessageImpl_ResponseAdapter.SystemMessage.toJson(writer,
            customScalarAdapters, conversationMessage.systemMessage)
      }
    }
  }

  object PageInfo: com.apollographql.apollo3.api.Adapter<com.quavitro.conversation.sdk.fragment.VisitorMessages.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "hasPreviousPage",
      "hasNextPage",
      "startCursor",
      "endCursor"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.VisitorMessages.PageInfo {
      var hasPreviousPage: Boolean? = null
      var hasNextPage: Boolean? = null
      var startCursor: String? = null
      var endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hasPreviousPage =
              com.apollographql.apollo3.api.BooleanAdapter.fromJson(reader,
              customScalarAdapters)

          1 -> hasNextPage = com.apollographql.apollo3.api.BooleanAdapter.fromJson(reader,
              customScalarAdapters)

          2 -> startCursor = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader,
              customScalarAdapters)

          3 -> endCursor = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }

      // Both flags are required and throw NullPointerException if absent, while either cursor may
      // be missing or null and then stays null.
      return com.quavitro.conversation.sdk.fragment.VisitorMessages.PageInfo(
        hasPreviousPage = hasPreviousPage!!,
        hasNextPage = hasNextPage!!,
        startCursor = startCursor,
        endCursor = endCursor
      )
    }

    /**
     * Writes all four fields on every call, including each cursor as JSON null when it is null.
     */
    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value:
        com.quavitro.conversation.sdk.fragment.VisitorMessages.PageInfo) {
      writer.name("hasPreviousPage")
      com.apollographql.apollo3.api.BooleanAdapter.toJson(writer, customScalarAdapters,
          value.hasPreviousPage)

      writer.name("hasNextPage")
      com.apollographql.apollo3.api.BooleanAdapter.toJson(writer, customScalarAdapters,
          value.hasNextPage)

      writer.name("startCursor")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.startCursor)

      writer.name("endCursor")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.endCursor)
    }
  }
}
