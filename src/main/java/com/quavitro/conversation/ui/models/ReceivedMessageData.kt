/*
 * Parcelable holder of an optional title and text. writeToParcel and the Creator both handle
 * title, then text; changing only one of these orders would swap the fields on reading.
 * ReceivedMessage embeds it inline.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable

class ReceivedMessageData(
    val title: String?,
    val text: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(text)
        }
    }

    class Creator : Parcelable.Creator<ReceivedMessageData> {
        override fun createFromParcel(parcel: Parcel): ReceivedMessageData = ReceivedMessageData(
            title = parcel.readString(),
            text = parcel.readString()
        )

        override fun newArray(size: Int): Array<ReceivedMessageData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceivedMessageData> = Creator()
    }
}
