/*
 * Builds the getProjectSettings query for one project and parses the reply into nested Data,
 * Project and Settings values. serializeVariables writes projectId through the LegacyId scalar
 * adapter, adapter() reads the response, and rootField() describes the same selections against the
 * Query root type.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.GetProjectSettingsQuery_ResponseAdapter
import com.quavitro.conversation.sdk.selections.GetProjectSettingsQuerySelections
import com.quavitro.conversation.sdk.type.LegacyId

/**
 * As a data class, two queries with the same projectId compare equal and share a hash code.
 */
data class GetProjectSettingsQuery(
  public val projectId: Int
) : Query<GetProjectSettingsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("projectId")
    // Looks up the adapter registered for the LegacyId scalar, typed as Int, so the variable is
    // written in whatever JSON form that adapter produces rather than by a built-in number
    // adapter.
    customScalarAdapters.responseAdapterFor<Int>(LegacyId.type).toJson(writer,
        customScalarAdapters, projectId)
  }

  public override fun adapter(): Adapter<Data> = GetProjectSettingsQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = com.quavitro.conversation.sdk.type.Query.type)
        .selections(selections = GetProjectSettingsQuerySelections.selections).build()
  }

  /**
   * project and settings are both nullable, so a caller reaches the flag as
   * data.project?.settings?.isSatisfactionSurveyEnabled and must handle null at either level,
   * while the flag itself is never null once Settings exists.
   */
  public data class Data(
    public val project: Project?
  ) : Query.Data

  public data class Project(
    public val settings: Settings?
  )

  public data class Settings(
    public val isSatisfactionSurveyEnabled: Boolean
  )

  public companion object {
    public const val OPERATION_NAME: String = "getProjectSettings"

    public const val OPERATION_DOCUMENT: String =
        "query getProjectSettings(\$projectId: LegacyId!) { project(projectId: \$projectId) { settings { isSatisfactionSurveyEnabled } } }"

    public const val OPERATION_ID: String =
        "eb622dcc60770580e45d96a232791d207cc206fef0af23941b67b2522f74a806"
  }
}
