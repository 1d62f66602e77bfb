package com.quavitro.conversation.ui.models

/**
 * Author of a message. The alignment decides the side the bubbles are drawn on, and messages of
 * one sender side are grouped together.
 */
open class Sender(
    val id: String,
    val displayName: String,
    val avatar: SenderAvatar?,
    val alignment: SenderAlignment
)
