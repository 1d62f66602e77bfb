/*
 * Asks the GraphQL API for a project's chatbox templates and, for each template, whether the user
 * may upload images and PDFs. The project id is the only variable and is written through the
 * LegacyId scalar adapter. The Apollo response adapter turns the reply into Data, then
 * ChatboxTemplate, then TemplateAttributes.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.GetChatboxTemplateQuery_ResponseAdapter
import com.quavitro.conversation.sdk.selections.GetChatboxTemplateQuerySelections
import com.quavitro.conversation.sdk.type.LegacyId

class GetChatboxTemplateQuery(
  val projectId: Int
) : Query<GetChatboxTemplateQuery.Data> {
  override fun document(): String =
      "query getChatboxTemplate(${'$'}projectId: LegacyId!) { chatboxTemplates(projectId: ${'$'}projectId) { templateAttributes { isUserAllowedToUploadImagesAndPDF } } }"

  override fun id(): String = "5fdfe4e42d992fea258188fc293e463e1281a94d8b5bb29115f6dfbc15b0abab"

  override fun name(): String = "getChatboxTemplate"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.quavitro.conversation.sdk.type.Query.type
  )
  .selections(GetChatboxTemplateQuerySelections.selections)
  .build()

  override fun adapter(): Adapter<Data> = GetChatboxTemplateQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  	// The key must be written before its value and must match $projectId in the query text.
  	writer.name("projectId")
  	// The Int goes through whichever adapter is registered for LegacyId.
  	customScalarAdapters.responseAdapterFor<Int>(LegacyId.type).toJson(writer, customScalarAdapters, projectId)  }

  @com.apollographql.apollo3.annotations.ApolloExperimental
  companion object

  /**
   * The template list may be null, but its entries and their attributes may not.
   */
  data class Data(
    val chatboxTemplates: List<ChatboxTemplate>?
  ) : Query.Data

  data class ChatboxTemplate(
    val templateAttributes: TemplateAttributes
  )

  data class TemplateAttributes(
    val isUserAllowedToUploadImagesAndPDF: Boolean
  )
}
