package com.quavitro.conversation.proguarded

import com.apollographql.apollo3.api.ObjectType

/**
 * Builds the schema object type of the given name, with no interfaces, key fields or embedded
 * fields. The name must be spelled exactly as in the schema, since __typename values are matched
 * against it.
 */
object ObjectTypeFactory {

    @JvmStatic
    fun create(name: String): ObjectType = ObjectType.Builder(name).build()
}
