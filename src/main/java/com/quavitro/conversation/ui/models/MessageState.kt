/*
 * Three message states; the state takes part in Message equality.
 */
package com.quavitro.conversation.ui.models

enum class MessageState {
    SENDING, RECEIVED, FAILURE
}
