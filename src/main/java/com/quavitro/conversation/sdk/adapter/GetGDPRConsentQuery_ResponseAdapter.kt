/*
 * Decodes and encodes the GDPR consent query's response. Data holds an optional sdkVisitorConsent
 * object, which SdkVisitorConsent turns into a required consent flag. Data delegates the nested
 * object through obj() and nullable(), so a JSON null yields a null sdkVisitorConsent, while an
 * object that is present must carry consent.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.GetGDPRConsentQuery

object GetGDPRConsentQuery_ResponseAdapter {
  object Data : Adapter<GetGDPRConsentQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "sdkVisitorConsent",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetGDPRConsentQuery.Data {
      var _sdkVisitorConsent: GetGDPRConsentQuery.SdkVisitorConsent? = null
      // Reads keys until selectName returns -1. Keys not in RESPONSE_NAMES are skipped, so extra
      // fields from the server do not break parsing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sdkVisitorConsent = SdkVisitorConsent.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetGDPRConsentQuery.Data(
        sdkVisitorConsent = _sdkVisitorConsent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetGDPRConsentQuery.Data
    ) {
      writer.name("sdkVisitorConsent")
      SdkVisitorConsent.obj().nullable().toJson(writer, customScalarAdapters,
          value.sdkVisitorConsent)
    }
  }

  object SdkVisitorConsent : Adapter<GetGDPRConsentQuery.SdkVisitorConsent> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "consent",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetGDPRConsentQuery.SdkVisitorConsent {
      var _consent: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _consent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // consent!! throws NullPointerException when the object lacks a consent key, which fails the
      // whole parse.
      return GetGDPRConsentQuery.SdkVisitorConsent(
        consent = _consent!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetGDPRConsentQuery.SdkVisitorConsent
    ) {
      // Only the field is written here; the enclosing braces come from obj() in Data.toJson.
      writer.name("consent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.consent)
    }
  }
}
