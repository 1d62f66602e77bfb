/*
 * Asks the user through a dialog on the given VideoActivity whether to end the call, and ends it
 * only if they confirm. Invoking the action logs a verbose SDK entry and then shows the dialog:
 * the positive button calls hangUp on the activity, and cancel does nothing.
 */
package com.quavitro.conversation.sdk.feature.video

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

internal class ConfirmHangUpAction(private val activity: VideoActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        logToSdk(scope, Logger.Level.VERBOSE, "confirmHangUp", null)

        // show() returns at once, so invoke finishes before the user answers, and hangUp runs
        // later from the button callback.
        AlertDialog
            .Builder(activity)
            .setMessage(R.string.quavitro_video_call_refuse_explanation)
            .setPositiveButton(R.string.quavitro_video_call_hang_up, ::onHangUpConfirmed)
            .setNegativeButton(android.R.string.cancel, ::onCancelHangUp)
            .create()
            .show()
    }

    private fun onHangUpConfirmed(dialogInterface: DialogInterface, position: Int) {
        activity.hangUp()
    }

    // Cancelling only dismisses the dialog.
    private fun onCancelHangUp(dialogInterface: DialogInterface, position: Int) {
    }
}
