/*
 * Describes the GraphQL mutation that sets custom key/value data on a visitor's conversation, and
 * the typed result it returns, for the Apollo Kotlin runtime. The runtime reads the document text,
 * operation id and name from the companion constants. It has serializeVariables write the
 * constructor values as JSON variables, then decodes the reply through adapter() into Data, which
 * nests a VisitorConversationCustomDataSet holding a list of CustomDatum entries. Each entry
 * carries its GraphQL __typename and four nullable typed views (int, string, float, boolean) of
 * its key and value. Every class defines value equality, hashing and toString by hand.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.SendVisitorCustomDataMutation_ResponseAdapter
import com.quavitro.conversation.sdk.adapter.SendVisitorCustomDataMutation_VariablesAdapter
import com.quavitro.conversation.sdk.selections.SendVisitorCustomDataMutationSelections
import com.quavitro.conversation.sdk.type.Source
import com.quavitro.conversation.sdk.type.VisitorConversationCustomDataInput
import java.util.UUID

/**
 * Updates/Creates custom data.
 *
 * CustomDatum: The entries of custom data.
 */
class SendVisitorCustomDataMutation(
  val sourceVisitorId: String,
  val projectId: Int,
  val conversationId: UUID,
  customData: List<VisitorConversationCustomDataInput>
) : Mutation<SendVisitorCustomDataMutation.Data> {
  /**
   * Holds the list passed in, not a copy, so later changes to that list also change equals,
   * hashCode and toString of this mutation.
   */
  val customData: List<VisitorConversationCustomDataInput> = customData

  /**
   * Response decoding goes through the generated Data adapter wrapped by obj(), which reads a JSON
   * object into a Data instance.
   */
  override fun adapter(): Adapter<Data> = SendVisitorCustomDataMutation_ResponseAdapter.Data.obj()

  /**
   * The runtime can send this identifier in place of the full document text, for example with
   * automatic persisted queries.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which writes this mutation's values as the JSON variables
   * object, with customScalarAdapters supplying encoders for custom scalars such as UUID.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SendVisitorCustomDataMutation_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  /**
   * Builds the compiled selection tree rooted at the schema's Mutation type, which the runtime
   * uses, for example, when normalizing results into a cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      com.quavitro.conversation.sdk.type.Mutation.type).selections(SendVisitorCustomDataMutationSelections.selections).build()

  /**
   * Equality needs all four constructor values to match; customData uses List equality, so element
   * order matters and duplicate entries count.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SendVisitorCustomDataMutation) {
      return false
    }
    val o = other
    if (sourceVisitorId != o.sourceVisitorId) {
      return false
    }
    if (projectId != o.projectId) {
      return false
    }
    if (conversationId != o.conversationId) {
      return false
    }
    if (customData != o.customData) {
      return false
    }
    return true
  }

  /**
   * Source.ONSITE is a constant, so it shifts every hash by the same amount and hashCode stays
   * consistent with equals, which does not look at it.
   */
  override fun hashCode(): Int {
    // The source is always ONSITE
    var h = sourceVisitorId.hashCode() * 31
    h = (projectId.hashCode() + h) * 31
    h = (Source.ONSITE.hashCode() + h) * 31
    h = (conversationId.hashCode() + h) * 31
    return customData.hashCode() + h
  }

  /**
   * The source is printed even though the mutation holds no property for it.
   */
  override fun toString(): String =
      "SendVisitorCustomDataMutation(sourceVisitorId=$sourceVisitorId, projectId=$projectId, source=${Source.ONSITE}, conversationId=$conversationId, customData=$customData)"

  /**
   * OPERATION_NAME must match the operation name inside OPERATION_DOCUMENT.
   */
  companion object {
    /**
     * The query document string with it's variables.
     */
    val OPERATION_DOCUMENT: String = "mutation sendVisitorCustomData(\$sourceVisitorId: String!, \$projectId: Int!, \$source: Source!, \$conversationId: UUID!, \$customData: [VisitorConversationCustomDataInput!]!) { visitorConversationCustomDataSet(sourceVisitorId: \$sourceVisitorId, projectId: \$projectId, source: \$source, conversationId: \$conversationId, customData: \$customData) { id conversationId customData { __typename ... on VisitorConversationCustomDataEntryInt { key intValue } ... on VisitorConversationCustomDataEntryString { key stringValue } ... on VisitorConversationCustomDataEntryFloat { key floatValue } ... on VisitorConversationCustomDataEntryBoolean { key booleanValue } } } }"

    val OPERATION_ID: String = "ee316efbcf2c20754cd99f46a26ac029ae37a4f6949394e8a13fec74d8a90b97"

    val OPERATION_NAME: String = "sendVisitorCustomData"
  }

  /**
   * Root of the decoded response; a null visitorConversationCustomDataSet means the server
   * returned null for that field, and hashCode maps that case to 0.
   */
  class Data(
    val visitorConversationCustomDataSet: VisitorConversationCustomDataSet?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      val o = other
      if (visitorConversationCustomDataSet != o.visitorConversationCustomDataSet) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = visitorConversationCustomDataSet?.hashCode() ?: 0

    override fun toString(): String = "Data(visitorConversationCustomDataSet=$visitorConversationCustomDataSet)"
  }

  /**
   * One entry of the returned customData list. __typename is always present, while each of the
   * four views belongs to one inline fragment of the document and may be null, so an entry of an
   * unlisted type still decodes with all four null.
   */
  class CustomDatum(
    val __typename: String,
    val onVisitorConversationCustomDataEntryInt: OnVisitorConversationCustomDataEntryInt?,
    val onVisitorConversationCustomDataEntryString: OnVisitorConversationCustomDataEntryString?,
    val onVisitorConversationCustomDataEntryFloat: OnVisitorConversationCustomDataEntryFloat?,
    val onVisitorConversationCustomDataEntryBoolean: OnVisitorConversationCustomDataEntryBoolean?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is CustomDatum) {
        return false
      }
      val o = other
      if (__typename != o.__typename) {
        return false
      }
      if (onVisitorConversationCustomDataEntryInt != o.onVisitorConversationCustomDataEntryInt) {
        return false
      }
      if (onVisitorConversationCustomDataEntryString != o.onVisitorConversationCustomDataEntryString) {
        return false
      }
      if (onVisitorConversationCustomDataEntryFloat != o.onVisitorConversationCustomDataEntryFloat) {
        return false
      }
      if (onVisitorConversationCustomDataEntryBoolean != o.onVisitorConversationCustomDataEntryBoolean) {
        return false
      }
      return true
    }

    /**
     * With all four views null, the result is __typename.hashCode() * 923521, that is 31^4, with
     * Int overflow wrapping silently.
     */
    override fun hashCode(): Int {
      var h = __typename.hashCode() * 31
      h = (h + (onVisitorConversationCustomDataEntryInt?.hashCode() ?: 0)) * 31
      h = (h + (onVisitorConversationCustomDataEntryString?.hashCode() ?: 0)) * 31
      h = (h + (onVisitorConversationCustomDataEntryFloat?.hashCode() ?: 0)) * 31
      return h + (onVisitorConversationCustomDataEntryBoolean?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "CustomDatum(__typename=$__typename, onVisitorConversationCustomDataEntryInt=$onVisitorConversationCustomDataEntryInt, onVisitorConversationCustomDataEntryString=$onVisitorConversationCustomDataEntryString, onVisitorConversationCustomDataEntryFloat=$onVisitorConversationCustomDataEntryFloat, onVisitorConversationCustomDataEntryBoolean=$onVisitorConversationCustomDataEntryBoolean)"
  }

  /**
   * Payload of the mutation field; customData is non-null but may be empty, and is compared in
   * order by equals.
   */
  class VisitorConversationCustomDataSet(
    val id: UUID,
    val conversationId: UUID,
    val customData: List<CustomDatum>
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is VisitorConversationCustomDataSet) {
        return false
      }
      val o = other
      if (id != o.id) {
        return false
      }
      if (conversationId != o.conversationId) {
        return false
      }
      if (customData != o.customData) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var h = id.hashCode() * 31
      h = (conversationId.hashCode() + h) * 31
      return customData.hashCode() + h
    }

    override fun toString(): String =
        "VisitorConversationCustomDataSet(id=$id, conversationId=$conversationId, customData=$customData)"
  }

  /**
   * Integer-valued entry, filled only when the entry's __typename matched the Int fragment.
   */
  class OnVisitorConversationCustomDataEntryInt(
    val key: String,
    val intValue: Int
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnVisitorConversationCustomDataEntryInt) {
        return false
      }
      val o = other
      if (key != o.key) {
        return false
      }
      if (intValue != o.intValue) {
        return false
      }
      return true
    }

    /**
     * Example: key "a" has hashCode 97, so key "a" with intValue 5 gives 97 * 31 + 5 = 3012.
     */
    override fun hashCode(): Int = intValue.hashCode() + key.hashCode() * 31

    override fun toString(): String = "OnVisitorConversationCustomDataEntryInt(key=$key, intValue=$intValue)"
  }

  class OnVisitorConversationCustomDataEntryString(
    val key: String,
    val stringValue: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnVisitorConversationCustomDataEntryString) {
        return false
      }
      val o = other
      if (key != o.key) {
        return false
      }
      if (stringValue != o.stringValue) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = stringValue.hashCode() + key.hashCode() * 31

    override fun toString(): String = "OnVisitorConversationCustomDataEntryString(key=$key, stringValue=$stringValue)"
  }

  /**
   * The GraphQL Float value is held as a Kotlin Double.
   */
  class OnVisitorConversationCustomDataEntryFloat(
    val key: String,
    val floatValue: Double
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnVisitorConversationCustomDataEntryFloat) {
        return false
      }
      val o = other
      if (key != o.key) {
        return false
      }
      // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
      // Double.hashCode makes the same distinctions, so equals and hashCode agree for these
      // values.
      if (floatValue.compareTo(o.floatValue) != 0) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = floatValue.hashCode() + key.hashCode() * 31

    override fun toString(): String = "OnVisitorConversationCustomDataEntryFloat(key=$key, floatValue=$floatValue)"
  }

  /**
   * Boolean-valued entry, filled only when the entry's __typename matched the Boolean fragment.
   */
  class OnVisitorConversationCustomDataEntryBoolean(
    val key: String,
    val booleanValue: Boolean
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnVisitorConversationCustomDataEntryBoolean) {
        return false
      }
      val o = other
      if (key != o.key) {
        return false
      }
      if (booleanValue != o.booleanValue) {
        return false
      }
      return true
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so key "a" with true gives 97 * 31 +
     * 1231 = 4238.
     */
    override fun hashCode(): Int = booleanValue.hashCode() + key.hashCode() * 31

    override fun toString(): String = "OnVisitorConversationCustomDataEntryBoolean(key=$key, booleanValue=$booleanValue)"
  }
}
