package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor

internal class VideoState(
    conversationId: String,
    var localVideoEnabled: Boolean,
    var remoteVideoEnabled: Boolean,
    var audioEnabled: Boolean,
    var screenShared: Boolean
) {
    companion object {
        // The state is stored as four booleans joined by "|"
        fun restore(convId: String): VideoState {
            val default = "false|false|false|false"
            // A conversation with nothing saved reads as all false.
            val values = PreferencesAccessor.getValue(convId, default, false).split("|")
            // A stored value without exactly four parts fails with IllegalArgumentException.
            require(values.size == 4)
            return VideoState(
                convId,
                values[0].toBoolean(),
                values[1].toBoolean(),
                values[2].toBoolean(),
                values[3].toBoolean()
            )
        }
    }

    /**
     * The visitor joined the call (first flag) and neither side hung up since (third and fourth
     * flags), as VideoActivity.updateVideoState records them.
     */
    val isInVideo: Boolean
        get() = localVideoEnabled && !audioEnabled && !screenShared

    /**
     * Keep the order restore reads, e.g. "true|false|true|false" means local video and audio on.
     */
    fun serialize() =
        "${localVideoEnabled}|${remoteVideoEnabled}|${audioEnabled}|${screenShared}"
}
