/*
 * Models a message sender's avatar as a drawable, a URL or nothing, each optionally carrying
 * presence state and a channel icon.
 */
package com.quavitro.conversation.ui.models

import android.graphics.drawable.Drawable
import java.net.URL

sealed class SenderAvatar(
    val isPresent: Boolean? = null,
    val channelIcon: Drawable? = null
) {
    class Image(val value: Drawable, isPresent: Boolean? = null, channelIcon: Drawable? = null) :
        SenderAvatar(isPresent, channelIcon)

    class Url(val value: URL, isPresent: Boolean? = null, channelIcon: Drawable? = null) :
        SenderAvatar(isPresent, channelIcon)

    /**
     * Carries no presence or channel icon, since both stay at the null defaults.
     */
    data object NoAvatar : SenderAvatar()
}
