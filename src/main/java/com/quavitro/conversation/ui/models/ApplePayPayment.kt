/*
 * Carries a payment request (currency, line items, total, required contact fields and shipping
 * methods) across Android Parcels. writeToParcel writes the fields in a fixed order, with each
 * list of objects written as a count followed by its elements. CREATOR.createFromParcel reads them
 * back in exactly that order and hands nested objects to their own CREATORs.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable

class ApplePayPayment(
    val currencyCode: String,
    val lineItems: List<LineItem>,
    val total: LineItem,
    val requiredBillingContactFields: List<String>,
    val requiredShippingContactFields: List<String>,
    val shippingMethods: List<ApplePayShippingMethod>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyCode)
        // The count must come before the items, because the reader uses it to know how many
        // records to consume before it reads the total.
        dest.writeInt(lineItems.size)
        lineItems.forEach { it.writeToParcel(dest, flags) }
        total.writeToParcel(dest, flags)
        dest.writeStringList(requiredBillingContactFields)
        dest.writeStringList(requiredShippingContactFields)
        dest.writeInt(shippingMethods.size)
        shippingMethods.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ApplePayPayment> {
        override fun createFromParcel(parcel: Parcel): ApplePayPayment {
            return ApplePayPayment(
                currencyCode = parcel.readString()!!,
                lineItems = parcel.readInt().let { size ->
                    ArrayList<LineItem>(size).also { list ->
                        repeat(size) {
                            list += LineItem.CREATOR.createFromParcel(parcel)
                        }
                    }
                },
                total = LineItem.CREATOR.createFromParcel(parcel),
                requiredBillingContactFields = parcel.createStringArrayList()!!,
                requiredShippingContactFields = parcel.createStringArrayList()!!,
                shippingMethods = parcel.readInt().let { size ->
                    ArrayList<ApplePayShippingMethod>(size).also { list ->
                        repeat(size) {
                            list += ApplePayShippingMethod.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ApplePayPayment?> {
            return arrayOfNulls(size)
        }
    }
}
