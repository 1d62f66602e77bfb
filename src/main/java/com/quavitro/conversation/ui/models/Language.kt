/*
 * Parcelable language entry with a code, a display name and a mutable selection flag. When no
 * display name is given, it is taken from the code's language part in the device's default locale,
 * with the first letter title-cased; for example, under an English locale "fr-CA" becomes
 * "French".
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class Language(
    val code: String,
    val displayValue: String = forLanguageTagCompat(code).getDisplayLanguage(Locale.getDefault()).replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    },
    var isSelected: Boolean = false
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(displayValue)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language {
            return Language(
                code = parcel.readString()!!,
                displayValue = parcel.readString()!!,
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }
}
