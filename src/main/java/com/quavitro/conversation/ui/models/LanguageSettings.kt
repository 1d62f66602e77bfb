/*
 * Parcelable pair of source and target languages plus an automatic-translation flag. writeToParcel
 * nests both Language records and then writes the flag as 1 or 0. createFromParcel reads them back
 * in that same order, so the two sides must change together.
 */
package com.quavitro.conversation.ui.models

import android.os.Parcel
import android.os.Parcelable

internal class LanguageSettings(
    var sourceLanguage: Language,
    var targetLanguage: Language,
    var automaticTranslation: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        sourceLanguage.writeToParcel(dest, flags)
        targetLanguage.writeToParcel(dest, flags)
        dest.writeInt(if (automaticTranslation) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LanguageSettings> {
        override fun createFromParcel(parcel: Parcel): LanguageSettings {
            return LanguageSettings(
                sourceLanguage = Language.CREATOR.createFromParcel(parcel),
                targetLanguage = Language.CREATOR.createFromParcel(parcel),
                automaticTranslation = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LanguageSettings?> {
            return arrayOfNulls(size)
        }
    }
}
