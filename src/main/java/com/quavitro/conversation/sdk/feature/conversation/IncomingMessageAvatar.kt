/*
 * Wraps an incoming-message avatar given either as an Android Drawable or as a URL, and converts
 * it into the UI layer's SenderAvatar through an exhaustive when over the two subclasses.
 */
package com.quavitro.conversation.sdk.feature.conversation

import android.graphics.drawable.Drawable
import com.quavitro.conversation.ui.models.SenderAvatar
import java.net.URL

/**
 * Actually public API.
 */
sealed class IncomingMessageAvatar {

    internal fun toSenderAvatar(): SenderAvatar {
        return when (this) {
            is Image -> SenderAvatar.Image(value)
            is Url -> SenderAvatar.Url(value)
        }
    }

    class Image(val value: Drawable) : IncomingMessageAvatar()
    class Url(val value: URL) : IncomingMessageAvatar()
}
