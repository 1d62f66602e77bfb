/*
 * Parses and writes the upload URLs query's response. Data holds an optional sdkUploadUrls object,
 * and SdkUploadUrls carries two required strings, writeUrl and readUrl. Data passes the nested
 * object through obj().nullable(), which handles the braces and JSON null.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.GetUploadUrlsQuery

object GetUploadUrlsQuery_ResponseAdapter {
  object Data : Adapter<GetUploadUrlsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "sdkUploadUrls",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUploadUrlsQuery.Data {
      var _sdkUploadUrls: GetUploadUrlsQuery.SdkUploadUrls? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sdkUploadUrls = SdkUploadUrls.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetUploadUrlsQuery.Data(
        sdkUploadUrls = _sdkUploadUrls
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetUploadUrlsQuery.Data
    ) {
      writer.name("sdkUploadUrls")
      SdkUploadUrls.obj().nullable().toJson(writer, customScalarAdapters, value.sdkUploadUrls)
    }
  }

  object SdkUploadUrls : Adapter<GetUploadUrlsQuery.SdkUploadUrls> {
    /**
     * A key's position in this list picks the branch: selectName returns 0 for writeUrl and 1 for
     * readUrl, whatever order the keys arrive in.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "writeUrl",
      "readUrl",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUploadUrlsQuery.SdkUploadUrls {
      var _writeUrl: String? = null
      var _readUrl: String? = null
      // Keys may come in any order. For example, readUrl then writeUrl fills _readUrl on the first
      // pass and _writeUrl on the second, and the loop ends when selectName returns -1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _writeUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _readUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If either URL key is missing, !! throws NullPointerException and no partial object is
      // returned.
      return GetUploadUrlsQuery.SdkUploadUrls(
        writeUrl = _writeUrl!!,
        readUrl = _readUrl!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetUploadUrlsQuery.SdkUploadUrls
    ) {
      // Fields are written in list order, writeUrl before readUrl.
      writer.name("writeUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.writeUrl)
      writer.name("readUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.readUrl)
    }
  }
}
