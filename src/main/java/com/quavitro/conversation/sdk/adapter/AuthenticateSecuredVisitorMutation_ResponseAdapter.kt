/*
 * Maps the JSON response of the credentials-based visitor authentication mutation to Kotlin
 * objects and writes those objects back out. Data reads visitorAuthenticateFromCredentials by
 * delegating to VisitorAuthenticateFromCredentials, which hands visitorSessionToken to
 * VisitorSessionToken, which reads accessToken as a string. Inner levels pass through obj(), so
 * each adapter handles only the fields inside one object. The outermost result is also wrapped in
 * nullable(), so the response may carry null for it, but once it is present the token and its
 * access token must both exist.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.AuthenticateSecuredVisitorMutation

class AuthenticateSecuredVisitorMutation_ResponseAdapter {
  object Data : Adapter<AuthenticateSecuredVisitorMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateSecuredVisitorMutation.Data {
      var _visitorAuthenticateFromCredentials: AuthenticateSecuredVisitorMutation.VisitorAuthenticateFromCredentials? = null
      // selectName returns the position of the next name within RESPONSE_NAMES. Only position 0 is
      // handled, and any other result stops reading this object.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null here, or a missing key, leaves the field null, which Data accepts.
          0 -> _visitorAuthenticateFromCredentials = VisitorAuthenticateFromCredentials.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AuthenticateSecuredVisitorMutation.Data(
        visitorAuthenticateFromCredentials = _visitorAuthenticateFromCredentials
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateSecuredVisitorMutation.Data
    ) {
      // The name is always written, and nullable() writes a JSON null when the result is null, so
      // the key is never left out.
      writer.name("visitorAuthenticateFromCredentials")
      
      VisitorAuthenticateFromCredentials.obj().nullable().toJson(writer, customScalarAdapters, value.visitorAuthenticateFromCredentials)
    }

    private val RESPONSE_NAMES: List<String> = listOf("visitorAuthenticateFromCredentials")
  }

  object VisitorAuthenticateFromCredentials :
      Adapter<AuthenticateSecuredVisitorMutation.VisitorAuthenticateFromCredentials> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateSecuredVisitorMutation.VisitorAuthenticateFromCredentials {
      var _visitorSessionToken: AuthenticateSecuredVisitorMutation.VisitorSessionToken? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _visitorSessionToken = VisitorSessionToken.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If visitorSessionToken never appeared, !! throws NullPointerException, so a response
      // without a token fails instead of producing an object with no token.
      return AuthenticateSecuredVisitorMutation.VisitorAuthenticateFromCredentials(
        visitorSessionToken = _visitorSessionToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateSecuredVisitorMutation.VisitorAuthenticateFromCredentials
    ) {
      // Only the field name and its value are written here; the surrounding braces come from the
      // obj() wrapper that Data.toJson puts around this adapter.
      writer.name("visitorSessionToken")
      VisitorSessionToken.obj().toJson(writer, customScalarAdapters, value.visitorSessionToken)
    }

    private val RESPONSE_NAMES: List<String> = listOf("visitorSessionToken")
  }

  object VisitorSessionToken : Adapter<AuthenticateSecuredVisitorMutation.VisitorSessionToken> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateSecuredVisitorMutation.VisitorSessionToken {
      var _accessToken: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // accessToken is required in the same way, so a missing key makes !! throw
      // NullPointerException.
      return AuthenticateSecuredVisitorMutation.VisitorSessionToken(
        accessToken = _accessToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateSecuredVisitorMutation.VisitorSessionToken
    ) {
      writer.name("accessToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    }

    private val RESPONSE_NAMES: List<String> = listOf("accessToken")
  }
}
