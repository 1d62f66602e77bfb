/*
 * Wraps the GraphQL mutation that switches off a push token for the GOOGLE device platform and
 * returns an app id. Unlike the adapter-backed operations, serializeVariables writes both
 * variables directly. The platform has no constructor property, so every instance sends the same
 * value. hashCode and toString are overridden to show that fixed platform alongside pushToken.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.DisablePushTokenMutation_ResponseAdapter
import com.quavitro.conversation.sdk.selections.DisablePushTokenMutationSelections
import com.quavitro.conversation.sdk.type.MobileDevicePlatform

/**
 * Only pushToken is in the constructor, so the generated equals compares pushToken alone, which
 * agrees with the overridden hashCode.
 */
@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "unused", "DEPRECATION")
data class DisablePushTokenMutation(
  val pushToken: String
) : Mutation<DisablePushTokenMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Writes bare name and value pairs without opening an object, so the caller owns the enclosing
   * JSON object; each name must come right before its value.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("pushToken")
    StringAdapter.toJson(writer, customScalarAdapters, pushToken)

    writer.name("platform")
    // The document marks $platform as required, so it is written here from the fixed enum
    // rawValue.
    MobileDevicePlatform.GOOGLE.rawValue.let { writer.value(it) }

  }

  override fun adapter(): Adapter<Data> = DisablePushTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    val _builder = CompiledField.Builder(
      "data",
      type = com.quavitro.conversation.sdk.type.Mutation.type
    ).selections(
      selections = DisablePushTokenMutationSelections.selections
    )

    return _builder.build()
  }

  // The platform is always GOOGLE, so it takes part in hashCode and toString as a constant.
  override fun hashCode(): Int = pushToken.hashCode() * 31 + MobileDevicePlatform.GOOGLE.hashCode()

  override fun toString(): String =
      "DisablePushTokenMutation(pushToken=" + pushToken + ", platform=" + MobileDevicePlatform.GOOGLE + ")"

  data class Data(
    val sdkMobilePushTokenDisable: SdkMobilePushTokenDisable?
  ) : Mutation.Data

  data class SdkMobilePushTokenDisable(
    val appId: String
  )

  companion object {
    val OPERATION_ID: String =
        "4bfa333ac06eabab2caed9e84877577a1dca052299543d778deb8c69d4f31db2"

    val OPERATION_DOCUMENT: String = "mutation disablePushToken(${'$'}pushToken: String!, ${'$'}platform: MobileDevicePlatform!) { sdkMobilePushTokenDisable(pushToken: ${'$'}pushToken, devicePlatform: ${'$'}platform) { appId } }"

    val OPERATION_NAME: String = "disablePushToken"
  }
}
