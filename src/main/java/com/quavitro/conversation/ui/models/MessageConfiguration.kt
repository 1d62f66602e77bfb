/*
 * Colours for a message: the text colour is required, while background and stroke are optional and
 * default to null.
 */
package com.quavitro.conversation.ui.models

class MessageConfiguration(
    val backgroundColor: Int? = null,
    val textColor: Int,
    val strokeColor: Int? = null,
)
