/*
 * Successful link-preview result; every field, url included, may be null.
 */
package com.quavitro.conversation.ui.models

data class PreviewLink(
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val url: String?,
) : PreviewLinkResult()
