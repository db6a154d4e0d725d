// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.audio.commands

import android.os.Parcel
import android.os.Parcelable

/** The rewind / fast-forward command of the media session: off, or a jump of durationMs. */
sealed class SeekCommand : Parcelable {
    override fun describeContents() = 0

    object Disabled : SeekCommand() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(0)
        }
    }

    data class Enabled(val audioCommandProperties: AudioCommandProperties, val durationMs: Int) : SeekCommand() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            audioCommandProperties.writeToParcel(parcel, flags)
            parcel.writeInt(durationMs)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeekCommand> = object : Parcelable.Creator<SeekCommand> {
            override fun createFromParcel(parcel: Parcel): SeekCommand =
                if (parcel.readInt() == 0) Disabled
                else Enabled(AudioCommandProperties.CREATOR.createFromParcel(parcel), parcel.readInt())

            override fun newArray(size: Int): Array<SeekCommand?> = arrayOfNulls(size)
        }
    }
}
