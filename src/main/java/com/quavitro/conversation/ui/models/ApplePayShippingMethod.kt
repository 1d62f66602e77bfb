/*
 * Parcelable holder for a shipping option's amount, detail, identifier and label, all strings. The
 * four fields are written and read in the same fixed order, so createFromParcel must mirror
 * writeToParcel field by field.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable

class ApplePayShippingMethod(
    val amount: String,
    val detail: String,
    val identifier: String,
    val label: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount)
        dest.writeString(detail)
        dest.writeString(identifier)
        dest.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<ApplePayShippingMethod> {
        override fun createFromParcel(parcel: Parcel): ApplePayShippingMethod {
            return ApplePayShippingMethod(
                amount = parcel.readString()!!,
                detail = parcel.readString()!!,
                identifier = parcel.readString()!!,
                label = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ApplePayShippingMethod?> {
            return arrayOfNulls(size)
        }
    }
}
