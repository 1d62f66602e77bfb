/*
 * Adds the SDK's floating button to an activity's content frame, or refreshes the one already
 * there. The SDK's own chat, attachment and video screens are skipped. The button is found by its
 * fixed id, so repeated calls reuse one view instead of stacking new ones.
 */
package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.chatbox.attachment.AttachmentActivity
import com.quavitro.conversation.sdk.feature.chatbox.attachment.ImageAttachmentViewerActivity
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.video.VideoActivity
import com.quavitro.conversation.sdk.feature.video.VideoLobbyActivity

/**
 * Matched by exact class, so a subclass of one of these activities is not skipped.
 */
private val excludedActivities = arrayOf(
    ChatboxActivity::class.java,
    AttachmentActivity::class.java,
    ImageAttachmentViewerActivity::class.java,
    VideoLobbyActivity::class.java,
    VideoActivity::class.java
)

/**
 * Brings a button into the given activity, using the provided [configuration] and [clickListener].
 */
internal fun Activity.showDefaultFloatingButton(
    configuration: DefaultFloatingButtonConfiguration,
    hasNewMessage: Boolean,
    channel: ConversationChannel,
    clickListener: View.OnClickListener
) {
    if (excludedActivities.contains(this::class.java)) {
        return
    }

    // The button is looked up in and added to the activity's content view
    val rootView = findViewById<FrameLayout>(android.R.id.content)
    var defaultFloatingButton =
        rootView?.findViewById<DefaultFloatingButton>(R.id.quavitro_sdk_default_floating_button)

    // A new button gets wrap-content frame params and the click listener only here. Later calls
    // keep the first listener and ignore the one passed in.
    if (defaultFloatingButton == null) {
        defaultFloatingButton = DefaultFloatingButton(this)
        defaultFloatingButton.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        defaultFloatingButton.setOnClickListener(clickListener)

        defaultFloatingButton.logToSdk(Logger.Level.VERBOSE, "Showing default conversation button.")
        findViewById<FrameLayout>(android.R.id.content)?.addView(defaultFloatingButton)
    }
    // Runs for both new and reused buttons, so the configuration, the unread flag and the channel
    // are refreshed on every call.
    defaultFloatingButton.update(configuration, hasNewMessage, channel)
}
