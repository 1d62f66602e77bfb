/*
 * Defines a variable-free query that fetches the visitor's ongoing conversation, if any, as its
 * id, channel and __typename. Data wraps ConversationsVisitorMessages, which wraps a nullable
 * OngoingConversation, so an absent conversation shows up as null at either level. Equality is by
 * class only, and serializeVariables writes nothing.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.OngoingConversationQuery_ResponseAdapter
import com.quavitro.conversation.sdk.selections.OngoingConversationQuerySelections
import java.util.UUID

class OngoingConversationQuery : Query<OngoingConversationQuery.Data> {
  public override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * Matches equals, which treats every instance as the same value, so all instances hash alike.
   */
  public override fun hashCode(): Int = this::class.hashCode()

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  public override fun adapter(): Adapter<Data> = OngoingConversationQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = com.quavitro.conversation.sdk.type.Query.type)
        .selections(selections = OngoingConversationQuerySelections.selections).build()
  }

  public data class Data(
    public val conversationsVisitorMessages: ConversationsVisitorMessages?
  ) : Query.Data

  public data class ConversationsVisitorMessages(
    public val ongoingConversation: OngoingConversation?
  )

  /**
   * __typename is requested explicitly in the document so the concrete GraphQL type of the
   * conversation comes back with it; id is held as a java.util.UUID, so the adapter reading that
   * field must produce one, while channel stays a plain string.
   */
  public data class OngoingConversation(
    public val __typename: String,
    public val id: UUID,
    public val channel: String
  )

  public companion object {
    public const val OPERATION_NAME: String = "ongoingConversation"

    public const val OPERATION_DOCUMENT: String =
          "query ongoingConversation { conversationsVisitorMessages { ongoingConversation { __typename id channel } } }"

    public const val OPERATION_ID: String =
        "5920bcce9230284c73ae219f5b77b9fea809fed1d7bf8b7b7d579bddb2326fcd"
  }
}
