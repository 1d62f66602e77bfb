/*
 * Immutable holder of one image's file name, MIME type and URL value.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class ImageAttachment(
  val fileName: String,
  val mimeType: String,
  val url: Any
) : Fragment.Data
