/*
 * Describes the operation reading a project's chatbox templates: chatboxTemplates takes the
 * projectId variable and, for each template, reads
 * templateAttributes.isUserAllowedToUploadImagesAndPDF.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.ChatboxTemplate
import com.quavitro.conversation.sdk.type.ChatboxTemplateAttributes
import com.quavitro.conversation.sdk.type.GraphQLBoolean

internal object GetChatboxTemplateQuerySelections {
    /**
     * The upload flag is a non-null boolean.
     */
    private val __templateAttributes = listOf(
        CompiledField.Builder(
            name = "isUserAllowedToUploadImagesAndPDF",
            type = GraphQLBoolean.type.notNull()
        ).build()
    )

    /**
     * The type reads notNull().list(): the list itself is nullable but each template in it is
     * non-null, so a missing list and an empty list are distinct results, for example null versus
     * zero templates.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "chatboxTemplates",
            type = ChatboxTemplate.type.notNull().list()
        )
            .arguments(listOf(
                CompiledArgument.Builder(name = "projectId", value =
                        CompiledVariable("projectId")).build()
            ))
            .selections(
                listOf(
                    CompiledField.Builder(
                        name = "templateAttributes",
                        type =
                            ChatboxTemplateAttributes.type.notNull()
                    )
                        .selections(selections = __templateAttributes)
                        .build()
                )
            )
            .build()
    )
}
