/*
 * Sealed parent of PreviewLink and PreviewLinkError, so a when over it can be exhaustive.
 */
package com.quavitro.conversation.ui.models

sealed class PreviewLinkResult
