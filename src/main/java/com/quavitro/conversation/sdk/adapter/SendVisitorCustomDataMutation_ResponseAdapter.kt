/*
 * Converts the JSON response of the visitor custom data mutation to typed objects and back. Data
 * reads one nullable top-level field and hands it to VisitorConversationCustomDataSet, which reads
 * two UUIDs through the scalar adapter registered for the UUID type and a list of CustomDatum
 * entries. CustomDatum first finds __typename, then rewinds the reader and passes the same entry
 * object to the typed adapter whose name matches. Writing follows the same layout: each adapter
 * emits its names in a fixed order, and CustomDatum writes only the typed part that is non-null,
 * after __typename.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.quavitro.conversation.sdk.SendVisitorCustomDataMutation
import java.util.UUID

object SendVisitorCustomDataMutation_ResponseAdapter {
  object Data : Adapter<SendVisitorCustomDataMutation.Data> {
    /**
     * The position of each name here is the index that selectName returns, so the branch numbers
     * in fromJson must follow this order.
     */
    private val RESPONSE_NAMES = listOf(
      "visitorConversationCustomDataSet"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SendVisitorCustomDataMutation.Data {
      // Stays null when the field never appears or holds JSON null, and Data accepts that null.
      var _visitorConversationCustomDataSet: SendVisitorCustomDataMutation.VisitorConversationCustomDataSet? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This uses the unbuffered obj() because nothing below this level rewinds the set object
          // itself.
          0 -> _visitorConversationCustomDataSet = VisitorConversationCustomDataSet.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without the field still gives a Data instance, with
      // visitorConversationCustomDataSet set to null.
      return SendVisitorCustomDataMutation.Data(
          visitorConversationCustomDataSet = _visitorConversationCustomDataSet
      )
    }

    /**
     * The nullable wrapper writes the field even when the value is null, so the name always
     * appears in the output.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SendVisitorCustomDataMutation.Data,
    ) {
      writer.name("visitorConversationCustomDataSet")
      VisitorConversationCustomDataSet.obj().nullable().toJson(writer, customScalarAdapters, value.visitorConversationCustomDataSet)
    }
  }

  /**
   * Reads and writes the mutation result: the set's id, its conversation id and every custom data
   * entry stored on it.
   */
  object VisitorConversationCustomDataSet : Adapter<SendVisitorCustomDataMutation.VisitorConversationCustomDataSet> {
    /**
     * The indexes are 0 for id, 1 for conversationId and 2 for customData, matching the when
     * branches below.
     */
    private val RESPONSE_NAMES = listOf(
      "id",
      "conversationId",
      "customData"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SendVisitorCustomDataMutation.VisitorConversationCustomDataSet {
      var _id: UUID? = null
      var _conversationId: UUID? = null
      var _customData: List<SendVisitorCustomDataMutation.CustomDatum>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The UUID value is produced by whatever adapter is registered in customScalarAdapters
          // for the UUID scalar type.
          0 -> _id = customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).fromJson(reader, customScalarAdapters)
          1 -> _conversationId = customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers each entry object, so that the rewind calls in CustomDatum.fromJson
          // can read the same entry again.
          2 -> _customData = CustomDatum.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each !! throws NullPointerException if its field was missing, so all three fields are
      // required in the response.
      return SendVisitorCustomDataMutation.VisitorConversationCustomDataSet(
          id = _id!!,
          conversationId = _conversationId!!,
          customData = _customData!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SendVisitorCustomDataMutation.VisitorConversationCustomDataSet,
    ) {
      writer.name("id")
      customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).toJson(writer, customScalarAdapters, value.id)

      writer.name("conversationId")
      customScalarAdapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.type).toJson(writer, customScalarAdapters, value.conversationId)

      writer.name("customData")
      // The same buffered list adapter is used as for reading, so the written entries keep the
      // shape that fromJson expects.
      CustomDatum.obj(true).list().toJson(writer, customScalarAdapters, value.customData)
    }
  }

  /**
   * Handles one custom data entry, whose concrete kind (int, string, float or boolean) is known
   * only from its __typename.
   */
  object CustomDatum : Adapter<SendVisitorCustomDataMutation.CustomDatum> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SendVisitorCustomDataMutation.CustomDatum {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This first pass only looks for __typename; the typed fields are read later, when the
          // reader has been rewound.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An entry without __typename fails here with IllegalStateException, before any typed
      // adapter runs.
      check(__typename != null) { "__typename was not found" }

      // Each fragment is read again from the start when the typename matches it
      val onVisitorConversationCustomDataEntryInt = if (possibleTypes("VisitorConversationCustomDataEntryInt").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // The first pass has already consumed the entry; without rewinding, the typed adapter
        // would start past its fields.
        reader.rewind()
        OnVisitorConversationCustomDataEntryInt.fromJson(reader, customScalarAdapters)
      } else null

      val onVisitorConversationCustomDataEntryString = if (possibleTypes("VisitorConversationCustomDataEntryString").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnVisitorConversationCustomDataEntryString.fromJson(reader, customScalarAdapters)
      } else null

      val onVisitorConversationCustomDataEntryFloat = if (possibleTypes("VisitorConversationCustomDataEntryFloat").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnVisitorConversationCustomDataEntryFloat.fromJson(reader, customScalarAdapters)
      } else null

      val onVisitorConversationCustomDataEntryBoolean = if (possibleTypes("VisitorConversationCustomDataEntryBoolean").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnVisitorConversationCustomDataEntryBoolean.fromJson(reader, customScalarAdapters)
      } else null

      // If the typename matches none of the four kinds, the entry keeps only __typename and all
      // four typed slots are null.
      return SendVisitorCustomDataMutation.CustomDatum(
          __typename = __typename,
          onVisitorConversationCustomDataEntryInt = onVisitorConversationCustomDataEntryInt,
          onVisitorConversationCustomDataEntryString = onVisitorConversationCustomDataEntryString,
          onVisitorConversationCustomDataEntryFloat = onVisitorConversationCustomDataEntryFloat,
          onVisitorConversationCustomDataEntryBoolean = onVisitorConversationCustomDataEntryBoolean
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SendVisitorCustomDataMutation.CustomDatum,
    ) {
      // The typed part's key and value are written into the same JSON object right after
      // __typename, not nested under another name.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null slots are skipped, so an entry with none of the four kinds set is written as
      // __typename alone.
      value.onVisitorConversationCustomDataEntryInt?.let { OnVisitorConversationCustomDataEntryInt.toJson(writer, customScalarAdapters, it) }
      value.onVisitorConversationCustomDataEntryString?.let { OnVisitorConversationCustomDataEntryString.toJson(writer, customScalarAdapters, it) }
      value.onVisitorConversationCustomDataEntryFloat?.let { OnVisitorConversationCustomDataEntryFloat.toJson(writer, customScalarAdapters, it) }
      value.onVisitorConversationCustomDataEntryBoolean?.let { OnVisitorConversationCustomDataEntryBoolean.toJson(writer, customScalarAdapters, it) }
    }
  }

  /**
   * Reads the key and integer value of an int entry; CustomDatum.fromJson calls it after rewinding
   * the reader.
   */
  object OnVisitorConversationCustomDataEntryInt : Adapter<SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryInt> {
    private val RESPONSE_NAMES = listOf(
      "key",
      "intValue"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryInt {
      var _key: String? = null
      var _intValue: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _intValue = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException when key or intValue is missing from the entry.
      return SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryInt(
          key = _key!!,
          intValue = _intValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryInt,
    ) {
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("intValue")
      IntAdapter.toJson(writer, customScalarAdapters, value.intValue)
    }
  }

  /**
   * Reads the key and text value of a string entry; CustomDatum.fromJson calls it after rewinding
   * the reader.
   */
  object OnVisitorConversationCustomDataEntryString : Adapter<SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryString> {
    private val RESPONSE_NAMES = listOf(
      "key",
      "stringValue"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryString {
      var _key: String? = null
      var _stringValue: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _stringValue = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException when key or stringValue is missing from the entry.
      return SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryString(
          key = _key!!,
          stringValue = _stringValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryString,
    ) {
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("stringValue")
      StringAdapter.toJson(writer, customScalarAdapters, value.stringValue)
    }
  }

  /**
   * Reads the key and numeric value of a float entry; the value is held as a Kotlin Double.
   */
  object OnVisitorConversationCustomDataEntryFloat : Adapter<SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryFloat> {
    private val RESPONSE_NAMES = listOf(
      "key",
      "floatValue"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryFloat {
      var _key: String? = null
      var _floatValue: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _floatValue = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException when key or floatValue is missing from the entry.
      return SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryFloat(
          key = _key!!,
          floatValue = _floatValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryFloat,
    ) {
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("floatValue")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.floatValue)
    }
  }

  /**
   * Reads the key and flag of a boolean entry; CustomDatum.fromJson calls it after rewinding the
   * reader.
   */
  object OnVisitorConversationCustomDataEntryBoolean : Adapter<SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryBoolean> {
    private val RESPONSE_NAMES = listOf(
      "key",
      "booleanValue"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryBoolean {
      var _key: String? = null
      var _booleanValue: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _booleanValue = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException when key or booleanValue is missing from the entry.
      return SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryBoolean(
          key = _key!!,
          booleanValue = _booleanValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SendVisitorCustomDataMutation.OnVisitorConversationCustomDataEntryBoolean,
    ) {
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("booleanValue")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.booleanValue)
    }
  }
}
