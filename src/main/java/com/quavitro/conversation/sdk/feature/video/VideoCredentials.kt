/*
 * Holds a token and conversation identifiers and implements Parcelable by hand, so writeToParcel
 * and Creator must agree on field order.
 */
package com.quavitro.conversation.sdk.feature.video

import android.os.Parcel
import android.os.Parcelable

internal class VideoCredentials(
    val token: String,
    val conversationId: String,
    val visitorId: String?,
    val correlationId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in a fixed order that createFromParcel reads back one by one, so
     * reordering either side swaps field values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(conversationId)
        dest.writeString(visitorId)
        dest.writeString(correlationId)
    }

    internal class Creator : Parcelable.Creator<VideoCredentials> {
        /**
         * The first two reads use !! because token and conversationId are non-null; a null there
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = VideoCredentials(
            token = parcel.readString()!!,
            conversationId = parcel.readString()!!,
            visitorId = parcel.readString(),
            correlationId = parcel.readString()
        )

        override fun newArray(size: Int): Array<out VideoCredentials?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCredentials> = Creator()
    }
}
