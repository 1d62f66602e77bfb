package com.quavitro.conversation.proguarded

/**
 * Creates a new empty mutable list, after checking that the given list is not null.
 * The collection name is used in the message of the thrown exception.
 */
object ListHelper {

    @JvmStatic
    fun <T> createEmptyList(type: List<T>?, collectionName: String): ArrayList<T> {
        if (type == null) throw NullPointerException("$collectionName must not be null")
        // The argument is used only for the null check, and its elements are never copied into the
        // new list.
        return arrayListOf()
    }
}
