/*
 * Holds an amount, a label and an optional type as strings and lets Android pass them through a
 * Parcel; writeToParcel and the Creator handle them in the same order: amount, label, type.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable

class LineItem(
    val amount: String,
    val label: String,
    val type: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(amount)
            writeString(label)
            writeString(type)
        }
    }

    class Creator : Parcelable.Creator<LineItem> {
        /**
         * A null amount or label in the parcel throws NullPointerException through the non-null
         * assertions; type may stay null.
         */
        override fun createFromParcel(parcel: Parcel): LineItem = LineItem(
            amount = parcel.readString()!!,
            label = parcel.readString()!!,
            type = parcel.readString()
        )

        override fun newArray(size: Int): Array<LineItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineItem> = Creator()
    }
}
