/*
 * Builds the getUploadUrls query for a given content type and reads back a pair of URLs, one for
 * writing and one for reading. The contentType variable is written with the plain String adapter,
 * and adapter() turns the response data into Data holding an optional SdkUploadUrls.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.GetUploadUrlsQuery_ResponseAdapter
import com.quavitro.conversation.sdk.selections.GetUploadUrlsQuerySelections

data class GetUploadUrlsQuery(
  public val contentType: String
) : Query<GetUploadUrlsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("contentType")
    // No custom scalar is involved here, so the built-in StringAdapter writes the value as an
    // ordinary JSON string.
    StringAdapter.toJson(writer, customScalarAdapters, contentType)
  }

  public override fun adapter(): Adapter<Data> = GetUploadUrlsQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = com.quavitro.conversation.sdk.type.Query.type)
        .selections(selections = GetUploadUrlsQuerySelections.selections).build()
  }

  /**
   * sdkUploadUrls is null when the server returns no object, but when present both writeUrl and
   * readUrl are non-null strings.
   */
  public data class Data(
    public val sdkUploadUrls: SdkUploadUrls?
  ) : Query.Data

  public data class SdkUploadUrls(
    public val writeUrl: String,
    public val readUrl: String
  )

  public companion object {
    public const val OPERATION_NAME: String = "getUploadUrls"

    /**
     * The response adapter and selections expect exactly the writeUrl and readUrl fields named
     * here, so a change to this text has to be matched in both.
     */
    public const val OPERATION_DOCUMENT: String =
        "query getUploadUrls(\$contentType: String!) { sdkUploadUrls(contentType: \$contentType) { writeUrl readUrl } }"

    public const val OPERATION_ID: String =
        "af2aecae4af3109d362f1b99e4c13d363b54d39ea341b0a7f24a80cae8ccfd6e"
  }
}
