/*
 * Sealed highlight kinds: Search, or Actions, whose Action links a message and term to a titled
 * icon and an optional Intent.
 */
package com.quavitro.conversation.ui.models

import android.content.Intent
import androidx.annotation.DrawableRes

internal sealed class Highlight {
    class Search : Highlight()
    class Actions : Highlight() {
        data class Action(val messagesId: String, val term: String, val cpaTitle: String, val cpaID: String?, @DrawableRes val cpaIconRes: Int, val intent: Intent?)
    }
}
