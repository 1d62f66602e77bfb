/*
 * Declares an empty internal singleton object with no members.
 */
package com.quavitro.conversation.ui.utils

internal object StringUtils
