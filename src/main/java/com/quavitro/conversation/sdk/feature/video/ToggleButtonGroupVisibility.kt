/*
 * Flips the video screen's button group between shown and hidden by cloning the root container's
 * constraints into a ConstraintSet, editing it and handing it to the activity to apply. In
 * portrait it also re-anchors the thumbnail's bottom edge to match.
 */
package com.quavitro.conversation.sdk.feature.video

import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

internal fun toggleButtonGroupVisibility(
    scope: CoroutineScope,
    visibilityState: Int,
    activity: VideoActivity
) {
    // Any state other than VISIBLE, such as INVISIBLE or GONE, counts as hidden, so the group will
    // be shown.
    val current = visibilityState == View.VISIBLE
    val buttonVisibility = if (current) View.GONE else View.VISIBLE
    logToSdk(scope, Logger.Level.VERBOSE, "toggleButtonGroupVisibility current:$current", null)
    val constraintSet = ConstraintSet().apply {
        // Cloning first keeps every other existing constraint, so only the edits below change.
        clone(activity.binding.rootContainer)
        setVisibility(R.id.quavitro_sdk_button_group, buttonVisibility)

        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            clear(R.id.quavitro_sdk_thumbnail_video_root, ConstraintSet.BOTTOM)
            // Hiding the group pins the thumbnail's bottom to the parent's bottom; showing it
            // places the thumbnail just above the mic button.
            connect(
                R.id.quavitro_sdk_thumbnail_video_root,
                ConstraintSet.BOTTOM,
                if (current) ConstraintSet.PARENT_ID else R.id.quavitro_sdk_mic,
                if (current) ConstraintSet.BOTTOM else ConstraintSet.TOP
            )
            setMargin(
                R.id.quavitro_sdk_thumbnail_video_root, ConstraintSet.BOTTOM,
                activity.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large)
            )
        }
    }
    activity.applyConstraintSet(constraintSet)
}
