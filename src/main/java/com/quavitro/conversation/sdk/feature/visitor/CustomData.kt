package com.quavitro.conversation.sdk.feature.visitor

import com.apollographql.apollo3.api.Optional
import com.quavitro.conversation.sdk.type.VisitorConversationCustomDataInput

/**
 * The constructor is private, so a value can only be a String, Boolean, Int or Double, through the
 * factories below.
 */
class CustomData private constructor(
    internal val key: String,
    internal val value: Any
) {

    companion object {
        /**
         * Create a CustomData instance with Boolean value
         * @param key key of the custom data
         * @param value boolean value of the custom data
         * @return a CustomData instance
         */
        fun fromBoolean(key: String, value: Boolean) = CustomData(key, value)

        /**
         * Create a CustomData instance with Double value
         * @param key key of the custom data
         * @param value double value of the custom data
         * @return a CustomData instance
         */
        fun fromDouble(key: String, value: Double) = CustomData(key, value)

        /**
         * Create a CustomData instance with Integer value
         * @param key key of the custom data
         * @param value integer value of the custom data
         * @return a CustomData instance
         */
        fun fromInt(key: String, value: Int) = CustomData(key, value)

        /**
         * Create a CustomData instance with String value
         * @param key key of the custom data
         * @param value string value of the custom data
         * @return a CustomData instance
         */
        fun fromString(key: String, value: String) = CustomData(key, value)
    }

    /**
     * Each value type fills its own typed field of the input, and a Double goes to floatValue. The
     * result is nullable because value is typed Any.
     */
    internal fun toInput() = when (value) {
        is String -> VisitorConversationCustomDataInput(
            key = key,
            stringValue = Optional.presentIfNotNull(value)
        )
        is Boolean -> VisitorConversationCustomDataInput(
            key = key,
            booleanValue = Optional.presentIfNotNull(value)
        )
        is Int -> VisitorConversationCustomDataInput(
            key = key,
            intValue = Optional.presentIfNotNull(value)
        )
        is Double -> VisitorConversationCustomDataInput(
            key = key,
            floatValue = Optional.presentIfNotNull(value)
        )
        else -> null
    }
}
