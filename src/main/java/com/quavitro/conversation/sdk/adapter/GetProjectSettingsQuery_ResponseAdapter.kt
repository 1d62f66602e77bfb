/*
 * Maps the project settings query's response between JSON and models through three nested
 * adapters: Data, then an optional project, then its optional settings, which hold a required
 * isSatisfactionSurveyEnabled flag. At each level, fromJson scans its keys with selectName, hands
 * nested objects to the next adapter wrapped in obj().nullable(), and builds the model once the
 * object ends. toJson follows the same path, writing each name and then its value.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.GetProjectSettingsQuery

object GetProjectSettingsQuery_ResponseAdapter {
  object Data : Adapter<GetProjectSettingsQuery.Data> {
    /**
     * selectName returns positions in this list, so branch 0 below stands for "project".
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "project",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetProjectSettingsQuery.Data {
      var _project: GetProjectSettingsQuery.Project? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for project gives a null project, and Project.fromJson is not called.
          0 -> _project = Project.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetProjectSettingsQuery.Data(
        project = _project
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProjectSettingsQuery.Data
    ) {
      writer.name("project")
      Project.obj().nullable().toJson(writer, customScalarAdapters, value.project)
    }
  }

  object Project : Adapter<GetProjectSettingsQuery.Project> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "settings",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetProjectSettingsQuery.Project {
      var _settings: GetProjectSettingsQuery.Settings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the braces of settings before and after Settings.fromJson, which reads
          // only the keys inside.
          0 -> _settings = Settings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetProjectSettingsQuery.Project(
        settings = _settings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProjectSettingsQuery.Project
    ) {
      writer.name("settings")
      // A null settings is written as a JSON null.
      Settings.obj().nullable().toJson(writer, customScalarAdapters, value.settings)
    }
  }

  object Settings : Adapter<GetProjectSettingsQuery.Settings> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "isSatisfactionSurveyEnabled",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetProjectSettingsQuery.Settings {
      var _isSatisfactionSurveyEnabled: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSatisfactionSurveyEnabled = BooleanAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // An absent isSatisfactionSurveyEnabled key leaves the local null, so !! throws
      // NullPointerException and the whole response parse fails.
      return GetProjectSettingsQuery.Settings(
        isSatisfactionSurveyEnabled = _isSatisfactionSurveyEnabled!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProjectSettingsQuery.Settings
    ) {
      writer.name("isSatisfactionSurveyEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters,
          value.isSatisfactionSurveyEnabled)
    }
  }
}
