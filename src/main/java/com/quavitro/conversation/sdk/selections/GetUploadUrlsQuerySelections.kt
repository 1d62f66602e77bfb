/*
 * Describes the operation that fetches upload addresses: sdkUploadUrls takes the contentType
 * variable and returns a pair of strings, writeUrl and readUrl.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.SDKUploadUrls

internal object GetUploadUrlsQuerySelections {
    /**
     * Both URLs are non-null whenever the enclosing object is present.
     */
    private val __sdkUploadUrls = listOf(
        CompiledField.Builder(
            name = "writeUrl",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "readUrl",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * The sdkUploadUrls result itself is nullable, and contentType is its only argument, passed
     * directly rather than inside an input object.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "sdkUploadUrls", type =
            SDKUploadUrls.sdkUploadUrlsType)
            .arguments(listOf(
                CompiledArgument.Builder(name = "contentType", value =
                        CompiledVariable("contentType")).build()
            ))
            .selections(selections = __sdkUploadUrls)
            .build()
    )
}
