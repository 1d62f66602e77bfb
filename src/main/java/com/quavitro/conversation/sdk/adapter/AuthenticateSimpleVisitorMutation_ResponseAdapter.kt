/*
 * Turns the JSON response of the customer-user-id visitor authentication mutation into Kotlin
 * objects and serializes those objects back to JSON. Control passes down one level at a time: Data
 * reads visitorAuthenticateFromCustomerUserId, VisitorAuthenticateFromCustomerUserId reads
 * visitorSessionToken, and VisitorSessionToken reads accessToken with StringAdapter. Each adapter
 * knows exactly one field name, so both directions touch one key per object. Only the top level
 * may be null. A response of {"visitorAuthenticateFromCustomerUserId":null} yields a Data with a
 * null result, while a present result that lacks its token throws.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.AuthenticateSimpleVisitorMutation

class AuthenticateSimpleVisitorMutation_ResponseAdapter {
  object Data : Adapter<AuthenticateSimpleVisitorMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateSimpleVisitorMutation.Data {
      var _visitorAuthenticateFromCustomerUserId: AuthenticateSimpleVisitorMutation.VisitorAuthenticateFromCustomerUserId? = null
      // The loop continues only while the next name matches index 0 of RESPONSE_NAMES; any other
      // value from selectName ends it.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Thanks to nullable(), an explicit JSON null here is accepted, and it ends up looking
          // the same as an absent key.
          0 -> _visitorAuthenticateFromCustomerUserId = VisitorAuthenticateFromCustomerUserId.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AuthenticateSimpleVisitorMutation.Data(
        visitorAuthenticateFromCustomerUserId = _visitorAuthenticateFromCustomerUserId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateSimpleVisitorMutation.Data
    ) {
      // The key is written even when the value is null, because nullable() emits a JSON null
      // rather than skipping the field.
      writer.name("visitorAuthenticateFromCustomerUserId")
      
      VisitorAuthenticateFromCustomerUserId.obj().nullable().toJson(writer, customScalarAdapters, value.visitorAuthenticateFromCustomerUserId)
    }

    private val RESPONSE_NAMES: List<String> = listOf("visitorAuthenticateFromCustomerUserId")
  }

  object VisitorAuthenticateFromCustomerUserId :
      Adapter<AuthenticateSimpleVisitorMutation.VisitorAuthenticateFromCustomerUserId> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateSimpleVisitorMutation.VisitorAuthenticateFromCustomerUserId {
      var _visitorSessionToken: AuthenticateSimpleVisitorMutation.VisitorSessionToken? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _visitorSessionToken = VisitorSessionToken.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The session token is mandatory: if it never appeared, !! throws NullPointerException.
      return AuthenticateSimpleVisitorMutation.VisitorAuthenticateFromCustomerUserId(
        visitorSessionToken = _visitorSessionToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateSimpleVisitorMutation.VisitorAuthenticateFromCustomerUserId
    ) {
      writer.name("visitorSessionToken")
      VisitorSessionToken.obj().toJson(writer, customScalarAdapters, value.visitorSessionToken)
    }

    /**
     * A name added to this list needs a matching when branch at its index in fromJson, or it will
     * end the loop like any unknown name.
     */
    private val RESPONSE_NAMES: List<String> = listOf("visitorSessionToken")
  }

  object VisitorSessionToken : Adapter<AuthenticateSimpleVisitorMutation.VisitorSessionToken> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthenticateSimpleVisitorMutation.VisitorSessionToken {
      var _accessToken: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent accessToken makes !! throw NullPointerException here, so an incomplete token
      // object is never returned.
      return AuthenticateSimpleVisitorMutation.VisitorSessionToken(
        accessToken = _accessToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AuthenticateSimpleVisitorMutation.VisitorSessionToken
    ) {
      writer.name("accessToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    }

    /**
     * This single-entry list is the only name the reader recognises inside a session token object.
     */
    private val RESPONSE_NAMES: List<String> = listOf("accessToken")
  }
}
