/*
 * Carries the microphone and camera switches and an optional camera source through a Parcel.
 * writeToParcel writes each boolean as an int, then a presence int, then the source's enum name
 * only when a source is set. Creator reads the fields back in the same order, so the two methods
 * must change together.
 */
package com.quavitro.conversation.sdk.feature.video

import android.os.Parcel
import android.os.Parcelable

class VideoSettings(
    var micEnabled: Boolean,
    var cameraEnabled: Boolean,
    var cameraSource: CameraCapturerCompat.Source?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (micEnabled) 1 else 0)
        dest.writeInt(if (cameraEnabled) 1 else 0)
        // For example, mic on, camera off and no source write the ints 1, 0, 0 and no string.
        if (cameraSource == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeString(cameraSource!!.name)
        }
    }

    class Creator : Parcelable.Creator<VideoSettings> {
        override fun createFromParcel(parcel: Parcel): VideoSettings {
            val micEnabled = parcel.readInt() != 0
            val cameraEnabled = parcel.readInt() != 0
            val isDefined = parcel.readInt()
            val cameraSource = if (isDefined == 0) null
            else CameraCapturerCompat.Source.valueOf(parcel.readString())
            return VideoSettings(micEnabled, cameraEnabled, cameraSource)
        }

        override fun newArray(size: Int): Array<VideoSettings?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoSettings> = Creator()
    }
}
