/*
 * Pairs an attachment's read URL with its write URL.
 */
package com.quavitro.conversation.sdk.feature.chatbox.attachment

internal data class AttachmentUrls(val readUrl: String, val writeUrl: String)
