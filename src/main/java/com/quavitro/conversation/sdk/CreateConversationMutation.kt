/*
 * Wraps the GraphQL mutation that opens a conversation for a targeting rule, channel and language
 * and returns the new conversation's id. serializeVariables passes the three constructor values to
 * the variables adapter, and adapter() turns the reply into Data, ConversationCreate and
 * Conversation. rootField describes that same reply from the root data field down through the
 * generated selections.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.CreateConversationMutation_ResponseAdapter
import com.quavitro.conversation.sdk.adapter.CreateConversationMutation_VariablesAdapter
import com.quavitro.conversation.sdk.selections.CreateConversationMutationSelections
import com.quavitro.conversation.sdk.type.Channel
import com.quavitro.conversation.sdk.type.Language
import java.util.UUID

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "unused", "DEPRECATION")
data class CreateConversationMutation(
  val targetingRuleId: UUID,
  val channel: Channel,
  val language: Language
) : Mutation<CreateConversationMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateConversationMutation_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads the reply as one JSON object.
   */
  override fun adapter(): Adapter<Data> = CreateConversationMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    val _builder = CompiledField.Builder(
      "data",
      type = com.quavitro.conversation.sdk.type.Mutation.type
    ).selections(
      selections = CreateConversationMutationSelections.selections
    )

    return _builder.build()
  }

  /**
   * Both conversationCreate and its conversation are nullable, so a caller has to check two levels
   * before reading the non-null UUID id.
   */
  data class Data(
    val conversationCreate: ConversationCreate?
  ) : Mutation.Data

  data class ConversationCreate(
    /**
     * Conversation created by the mutation
     */
    val conversation: Conversation?
  )

  data class Conversation(
    val id: UUID
  )

  companion object {
    val OPERATION_ID: String =
        "a08ed07d0d7db735690f62c31db18f856647232968c810bc08620db87e23a201"

    /**
     * Declares all three variables as required and nests them in one input object; ${'$'} puts a
     * literal dollar sign into the Kotlin string.
     */
    val OPERATION_DOCUMENT: String = "mutation createConversation(${'$'}targetingRuleId: UUID!, ${'$'}channel: Channel!, ${'$'}language: Language!) { conversationCreate(input: { targetingRuleId: ${'$'}targetingRuleId channel: ${'$'}channel language: ${'$'}language } ) { conversation { id } } }"

    val OPERATION_NAME: String = "createConversation"
  }
}
