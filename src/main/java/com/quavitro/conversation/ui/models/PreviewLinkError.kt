/*
 * Failed link-preview result keeping the url, an optional title and the exception.
 */
package com.quavitro.conversation.ui.models

data class PreviewLinkError(
    val url: String,
    val title: String? = null,
    val error: Exception
) : PreviewLinkResult()
