/*
 * Describes the operation reading a project's settings: project takes the projectId variable, and
 * only settings.isSatisfactionSurveyEnabled is read.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLBoolean
import com.quavitro.conversation.sdk.type.Project
import com.quavitro.conversation.sdk.type.ProjectSettings

internal object GetProjectSettingsQuerySelections {
    /**
     * The survey flag is a non-null boolean inside a nullable settings object.
     */
    private val __settings = listOf(
        CompiledField.Builder(
            name = "isSatisfactionSurveyEnabled",
            type = GraphQLBoolean.type.notNull()
        ).build()
    )

    /**
     * Both project and settings are nullable, so the flag can be absent in two ways, a null
     * project or a null settings block; only when both are present is the boolean guaranteed.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "project", type = Project.type)
            .arguments(listOf(
                CompiledArgument.Builder(name = "projectId", value = CompiledVariable("projectId")).build()
            ))
            .selections(
                listOf(
                    CompiledField.Builder(name = "settings", type = ProjectSettings.type)
                        .selections(selections = __settings)
                        .build()
                )
            )
            .build()
    )
}
