// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.audio.commands

import android.os.Parcel
import android.os.Parcelable

/** How a media command shows in the media notification: its icon and its title. */
data class AudioCommandProperties(
    val iconResId: Int,
    val title: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconResId)
        parcel.writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioCommandProperties> = object : Parcelable.Creator<AudioCommandProperties> {
            override fun createFromParcel(parcel: Parcel) = AudioCommandProperties(parcel.readInt(), parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<AudioCommandProperties?> = arrayOfNulls(size)
        }
    }
}
