/*
 * Holds the UnionType for custom data entries in a companion object, so it is reached without an
 * instance; the class itself has no members. Its four members are built through
 * ObjectTypeFactory.create from their schema type names, in the order Int, String, Float, Boolean.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.UnionType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorConversationCustomDataEntry {
  companion object {
    /**
     * One member per value type; the names match the inline fragments of sendVisitorCustomData.
     */
    val unionType: UnionType = UnionType("VisitorConversationCustomDataEntry",
        ObjectTypeFactory.create("VisitorConversationCustomDataEntryInt"),
        ObjectTypeFactory.create("VisitorConversationCustomDataEntryString"),
        ObjectTypeFactory.create("VisitorConversationCustomDataEntryFloat"),
        ObjectTypeFactory.create("VisitorConversationCustomDataEntryBoolean")
    )
  }
}
