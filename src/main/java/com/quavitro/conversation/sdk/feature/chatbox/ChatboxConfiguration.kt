/*
 * Holds the chatbox's mutable look and text settings in one data class, with most fields
 * defaulting to null.
 */
package com.quavitro.conversation.sdk.feature.chatbox

import com.quavitro.conversation.sdk.feature.conversation.IncomingMessageAvatar

data class ChatboxConfiguration @JvmOverloads constructor(
    @Deprecated("Use outgoingMessageBackgroundColor & accentColor instead.") var mainColor: Int = 0xFF1BC74E.toInt(),
    var smallerChatboxEnabled: Boolean = false,
    var fontPath: String? = null,
    var incomingMessageBackgroundColor: Int? = null,
    var incomingMessageTextColor: Int? = null,
    var incomingMessageStrokeColor: Int? = null,
    var outgoingMessageBackgroundColor: Int? = mainColor,
    var outgoingMessageTextColor: Int? = null,
    var outgoingMessageStrokeColor: Int? = null,
    var accentColor: Int? = mainColor,
    var toolbarBackgroundColor: Int? = mainColor,
    var toolbarMainColor: Int? = null,
    var toolbarTitle: String? = null,
    var incomingMessageAvatar: IncomingMessageAvatar? = null,
    var automaticMessage: String? = null,
    var gdprMessage: String? = null
)
