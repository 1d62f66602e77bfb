/*
 * Builds the selection tree for setting a visitor's custom conversation data:
 * visitorConversationCustomDataSet takes five variable-bound arguments and returns the record's
 * id, conversationId and a list of typed entries. Entries are a union, so each list element is
 * read by its __typename and matched against four inline fragments, one per value kind, each
 * adding key plus a differently named value field. The per-kind field lists are declared first,
 * then the union selection that embeds them, then the record fields, then the exposed root.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLBoolean
import com.quavitro.conversation.sdk.type.GraphQLFloat
import com.quavitro.conversation.sdk.type.GraphQLInt
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.UUID
import com.quavitro.conversation.sdk.type.VisitorConversationCustomData
import com.quavitro.conversation.sdk.type.VisitorConversationCustomDataEntry

object SendVisitorCustomDataMutationSelections {
  /**
   * Each entry kind names its value field after its type (intValue, stringValue, floatValue,
   * booleanValue), so differently typed values never share one field name; the four lists differ
   * only in that second field.
   */
  private val intEntryFields = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "intValue",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  private val stringEntryFields = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "stringValue",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val floatEntryFields = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "floatValue",
      type = GraphQLFloat.type.notNull()
    ).build()
  )

  private val booleanEntryFields = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "booleanValue",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * __typename comes first and each fragment's possibleTypes holds only its own typeCondition, so
   * an entry typed VisitorConversationCustomDataEntryFloat matches only the third fragment and
   * yields key and floatValue; a typename outside the four gets only __typename.
   */
  private val customDataEntrySelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VisitorConversationCustomDataEntryInt",
      possibleTypes = listOf("VisitorConversationCustomDataEntryInt")
    ).selections(
      selections = intEntryFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VisitorConversationCustomDataEntryString",
      possibleTypes = listOf("VisitorConversationCustomDataEntryString")
    ).selections(
      selections = stringEntryFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VisitorConversationCustomDataEntryFloat",
      possibleTypes = listOf("VisitorConversationCustomDataEntryFloat")
    ).selections(
      selections = floatEntryFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VisitorConversationCustomDataEntryBoolean",
      possibleTypes = listOf("VisitorConversationCustomDataEntryBoolean")
    ).selections(
      selections = booleanEntryFields
    ).build()
  )

  private val customDataFields = listOf(
    CompiledField.Builder(
      name = "id",
      type = UUID.uuidType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "conversationId",
      type = UUID.uuidType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "customData",
      type = VisitorConversationCustomDataEntry.unionType.notNull().list().notNull()
    ).selections(
      selections = customDataEntrySelections
    ).build()
  )

  /**
   * Each argument binds a variable of the same name, so the operation must declare all five:
   * conversationId, customData, projectId, source and sourceVisitorId.
   */
  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "visitorConversationCustomDataSet",
      type = VisitorConversationCustomData.visitorConversationCustomDataType
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "conversationId",
          value = CompiledVariable("conversationId")
        ).build(),
        CompiledArgument.Builder(
          name = "customData",
          value = CompiledVariable("customData")
        ).build(),
        CompiledArgument.Builder(
          name = "projectId",
          value = CompiledVariable("projectId")
        ).build(),
        CompiledArgument.Builder(
          name = "source",
          value = CompiledVariable("source")
        ).build(),
        CompiledArgument.Builder(
          name = "sourceVisitorId",
          value = CompiledVariable("sourceVisitorId")
        ).build()
      )
    ).selections(
      selections = customDataFields
    ).build()
  )
}
