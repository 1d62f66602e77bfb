package com.quavitro.conversation.sdk.feature.video

import android.os.Parcel
import android.os.Parcelable

internal class VideoCredentials(
    val videoAccessToken: String,
    val conversationId: String,
    val sessionToken: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoAccessToken)
        dest.writeString(conversationId)
        dest.writeString(sessionToken)
    }

    internal class Creator : Parcelable.Creator<VideoCredentials> {
        /**
         * Non-null fields are asserted, so a parcel holding a null token or id throws here.
         */
        override fun createFromParcel(parcel: Parcel) = VideoCredentials(
            videoAccessToken = parcel.readString()!!,
            conversationId = parcel.readString()!!,
            sessionToken = parcel.readString()
        )

        override fun newArray(size: Int): Array<out VideoCredentials?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCredentials> = Creator()
    }
}
