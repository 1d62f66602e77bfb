/*
 * Declares the selection tree for the concluded-transaction mutation: one root field,
 * sdkTransactionConcludedRegister, takes its whole input object from the operation variable named
 * input and reads back only externalTransactionId.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.SDKRegisterTransactionConcluded

object RegisterConcludedTransactionMutationSelections {
  private val externalTransactionIdFields = listOf(
    CompiledField.Builder(
      name = "externalTransactionId",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The argument holds a CompiledVariable rather than a value, so the actual input is looked up by
   * the name input among the operation's variables; renaming the variable on only one side breaks
   * that lookup.
   */
  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sdkTransactionConcludedRegister",
      type = SDKRegisterTransactionConcluded.sdkRegisterTransactionConcludedType
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "input",
          value = CompiledVariable("input")
        ).build()
      )
    ).selections(
      selections = externalTransactionIdFields
    ).build()
  )
}
