package com.quavitro.conversation.sdk.feature.preference

/**
 * Keys of the values the SDK keeps in its encrypted preferences. The key strings are part of the
 * stored data. An item cleared on logout is removed by QuaviTroSDK.clear(); anonymous sessions keep
 * what identifies the visitor (VUID, GDPR consent, transaction queue).
 */
internal enum class PreferenceItem(
    val key: String,
    private val clearedOnLogout: Boolean,
    private val clearedOnAnonymousLogout: Boolean,
) {
    PROJECT_ID("project_id", true, true),
    VISITOR_VUID("visitor_vuid", true, false),
    VISITOR_JWT_TOKEN("visitor_jwt_token", true, true),
    PUSH_TOKEN("push_token", false, false),
    TRANSACTION_QUEUE("transaction_queue", true, false),
    AUTH_OPTION_TYPE("auth_option_type", true, true),
    AUTH_OPTION_VALUE("auth_option_value", true, true),
    CURRENT_TEXT("current_text", true, true),
    GDPR_CONSENT("gdpr_consent", true, false),
    LAST_MESSAGE_ID("last_message_id", true, true),
    DEVICE_ID("device_id", false, false),
    ;

    fun isClearedOnLogout() = clearedOnLogout

    fun isClearedOnAnonymousLogout() = clearedOnAnonymousLogout
}
