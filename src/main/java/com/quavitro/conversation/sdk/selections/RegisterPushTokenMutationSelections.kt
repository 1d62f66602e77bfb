/*
 * Builds the selection tree for the push-token registration mutation: sdkMobilePushTokenRegister
 * is called with three variable-bound arguments and returns the registered record's appId,
 * optional externalId and pushToken.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.MobilePushToken

object RegisterPushTokenMutationSelections {
  /**
   * externalId is the only field here without notNull(), so it is the one value the response may
   * carry as null.
   */
  private val mobilePushTokenFields = listOf(
    CompiledField.Builder(
      name = "appId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "externalId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "pushToken",
      type = GraphQLString.type.notNull()
    ).build()
  )

  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sdkMobilePushTokenRegister",
      type = MobilePushToken.mobilePushTokenType
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "devicePlatform",
          value = CompiledVariable("platform")
        ).build(),
        CompiledArgument.Builder(
          name = "mode",
          value = CompiledVariable("mode")
        ).build(),
        CompiledArgument.Builder(
          name = "pushToken",
          value = CompiledVariable("pushToken")
        ).build()
      )
    ).selections(
      selections = mobilePushTokenFields
    ).build()
  )
}
