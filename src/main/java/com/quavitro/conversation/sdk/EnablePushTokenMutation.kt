/*
 * Wraps the GraphQL mutation that registers a push token as enabled for the GOOGLE device platform
 * and returns an app id. It has the same shape as the disable mutation: serializeVariables writes
 * pushToken and a fixed platform by hand, and rootField and adapter() use the enable-specific
 * selections and response adapter. Equals, hashCode and toString vary only with pushToken.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.EnablePushTokenMutation_ResponseAdapter
import com.quavitro.conversation.sdk.selections.EnablePushTokenMutationSelections
import com.quavitro.conversation.sdk.type.MobileDevicePlatform

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "unused", "DEPRECATION")
data class EnablePushTokenMutation(
  val pushToken: String
) : Mutation<EnablePushTokenMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Emits two name and value pairs into an object the caller has opened; dropping the platform
   * pair would leave the required $platform variable unset.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("pushToken")
    StringAdapter.toJson(writer, customScalarAdapters, pushToken)

    writer.name("platform")
    MobileDevicePlatform.GOOGLE.rawValue.let { writer.value(it) }

  }

  override fun adapter(): Adapter<Data> = EnablePushTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    val _builder = CompiledField.Builder(
      "data",
      type = com.quavitro.conversation.sdk.type.Mutation.type
    ).selections(
      selections = EnablePushTokenMutationSelections.selections
    )

    return _builder.build()
  }

  // The platform is always GOOGLE, so it takes part in hashCode and toString as a constant.
  override fun hashCode(): Int = pushToken.hashCode() * 31 + MobileDevicePlatform.GOOGLE.hashCode()

  override fun toString(): String =
      "EnablePushTokenMutation(pushToken=" + pushToken + ", platform=" + MobileDevicePlatform.GOOGLE + ")"

  /**
   * sdkMobilePushTokenEnable is nullable, so callers must check it before reading the non-null
   * appId.
   */
  data class Data(
    val sdkMobilePushTokenEnable: SdkMobilePushTokenEnable?
  ) : Mutation.Data

  data class SdkMobilePushTokenEnable(
    val appId: String
  )

  companion object {
    val OPERATION_ID: String =
        "04b71f9c2899c9f58b5aac0f9a40440bc427217d239fc972f417c66e664d0e97"

    /**
     * The enum variable is passed as devicePlatform and the token as pushToken; ${'$'} inserts a
     * literal dollar sign.
     */
    val OPERATION_DOCUMENT: String = "mutation enablePushToken(${'$'}pushToken: String!, ${'$'}platform: MobileDevicePlatform!) { sdkMobilePushTokenEnable(pushToken: ${'$'}pushToken, devicePlatform: ${'$'}platform) { appId } }"

    val OPERATION_NAME: String = "enablePushToken"
  }
}
