/*
 * Parcelable pair of an optional type string and optional ReceivedMessageData. The data is written
 * inline after an int flag, 0 for null and 1 for present, and the Creator reads that flag before
 * delegating to ReceivedMessageData.CREATOR.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable

class ReceivedMessage(
    val type: String?,
    val data: ReceivedMessageData?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type)
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The data is written inline rather than through writeParcelable, so reading must
                // call ReceivedMessageData.CREATOR directly right after the flag.
                data.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ReceivedMessage> {
        override fun createFromParcel(parcel: Parcel): ReceivedMessage = ReceivedMessage(
            type = parcel.readString(),
            data = if (parcel.readInt() == 0) null else {
                ReceivedMessageData.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<ReceivedMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceivedMessage> = Creator()
    }
}
