/*
 * Builds the registerConcludedTransaction mutation, which sends one SDKTransactionInput and reads
 * back the externalTransactionId the server returns. serializeVariables hands the input object to
 * its generated input adapter, adapter() parses the reply into Data and
 * SdkTransactionConcludedRegister, and rootField() ties the selections to the Mutation root type.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.RegisterConcludedTransactionMutation_ResponseAdapter
import com.quavitro.conversation.sdk.selections.RegisterConcludedTransactionMutationSelections
import com.quavitro.conversation.sdk.type.SDKTransactionInput
import com.quavitro.conversation.sdk.type.adapter.SDKTransactionInput_InputAdapter

/**
 * As a data class it compares by input, so two mutations built from equal inputs are equal and
 * hash alike.
 */
data class RegisterConcludedTransactionMutation(
  public val input: SDKTransactionInput
) : Mutation<RegisterConcludedTransactionMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("input")
    // obj() wraps the input adapter so the whole input is written as one nested JSON object under
    // the "input" name written just above.
    SDKTransactionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
  }

  public override fun adapter(): Adapter<Data> =
      RegisterConcludedTransactionMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = com.quavitro.conversation.sdk.type.Mutation.type)
        .selections(selections = RegisterConcludedTransactionMutationSelections.selections).build()
  }

  /**
   * The result object is nullable, but when present externalTransactionId is a non-null string.
   */
  public data class Data(
    public val sdkTransactionConcludedRegister: SdkTransactionConcludedRegister?
  ) : Mutation.Data

  public data class SdkTransactionConcludedRegister(
    public val externalTransactionId: String
  )

  public companion object {
    public const val OPERATION_NAME: String = "registerConcludedTransaction"

    public const val OPERATION_DOCUMENT: String =
        "mutation registerConcludedTransaction(\$input: SDKTransactionInput!) { sdkTransactionConcludedRegister(input: \$input) { externalTransactionId } }"

    public const val OPERATION_ID: String =
        "2ca6ac615ee91962cfc4f34fc3f3518f57bb3c2f282aa47a59ce5bf55e1e752f"
  }
}
