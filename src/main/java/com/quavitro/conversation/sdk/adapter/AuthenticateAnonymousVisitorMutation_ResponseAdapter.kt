/*
 * Converts the JSON response of the anonymous visitor authentication mutation into nested Kotlin
 * objects and writes those objects back out. Three adapters mirror the three levels of the
 * response: Data reads visitorAuthenticateAnonymously through VisitorAuthenticateAnonymously,
 * which reads visitorSessionToken through VisitorSessionToken, which reads accessToken as a
 * string. Each nested level is wrapped with obj(), so an inner adapter handles only the fields
 * inside an object, and only the outermost result is also wrapped with nullable(). For example
 * {"visitorAuthenticateAnonymously":{"visitorSessionToken":{"accessToken":"t"}}} becomes a Data
 * whose session token has accessToken "t".
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.AuthenticateAnonymousVisitorMutation

class AuthenticateAnonymousVisitorMutation_ResponseAdapter {
  object Data : Adapter<AuthenticateAnonymousVisitorMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateAnonymousVisitorMutation.Data {
      var _visitorAuthenticateAnonymously: AuthenticateAnonymousVisitorMutation.VisitorAuthenticateAnonymously? = null
      // The loop keeps reading while selectName matches the only known name (index 0); any other
      // result ends it, and a repeated key overwrites the earlier value.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Because of nullable(), a JSON null here gives a Data with a null result instead of an
          // error, and a missing key gives the same null.
          0 -> _visitorAuthenticateAnonymously = VisitorAuthenticateAnonymously.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AuthenticateAnonymousVisitorMutation.Data(
        visitorAuthenticateAnonymously = _visitorAuthenticateAnonymously
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateAnonymousVisitorMutation.Data
    ) {
      writer.name("visitorAuthenticateAnonymously")
      
      VisitorAuthenticateAnonymously.obj().nullable().toJson(writer, customScalarAdapters, value.visitorAuthenticateAnonymously)
    }

    /**
     * The order of this list sets the index that selectName returns, and the when branches in
     * fromJson depend on it.
     */
    private val RESPONSE_NAMES: List<String> = listOf("visitorAuthenticateAnonymously")
  }

  object VisitorAuthenticateAnonymously : Adapter<AuthenticateAnonymousVisitorMutation.VisitorAuthenticateAnonymously> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateAnonymousVisitorMutation.VisitorAuthenticateAnonymously {
      var _visitorSessionToken: AuthenticateAnonymousVisitorMutation.VisitorSessionToken? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _visitorSessionToken = VisitorSessionToken.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The token is required: if its key never appeared, !! throws NullPointerException instead
      // of building an object without a token.
      return AuthenticateAnonymousVisitorMutation.VisitorAuthenticateAnonymously(
        visitorSessionToken = _visitorSessionToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateAnonymousVisitorMutation.VisitorAuthenticateAnonymously
    ) {
      writer.name("visitorSessionToken")
      VisitorSessionToken.obj().toJson(writer, customScalarAdapters, value.visitorSessionToken)
    }

    private val RESPONSE_NAMES: List<String> = listOf("visitorSessionToken")
  }

  object VisitorSessionToken : Adapter<AuthenticateAnonymousVisitorMutation.VisitorSessionToken> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateAnonymousVisitorMutation.VisitorSessionToken {
      var _accessToken: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The access token follows the same rule, so an absent key throws NullPointerException;
      // StringAdapter reads it as a JSON string.
      return AuthenticateAnonymousVisitorMutation.VisitorSessionToken(
        accessToken = _accessToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateAnonymousVisitorMutation.VisitorSessionToken
    ) {
      writer.name("accessToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    }

    private val RESPONSE_NAMES: List<String> = listOf("accessToken")
  }
}
