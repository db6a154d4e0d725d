// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.audio.commands

import android.os.Parcel
import android.os.Parcelable

/** The skip previous / next command of the media session: a jump of durationMs, or to the next segment. */
sealed class SkipCommand : Parcelable {
    abstract val audioCommandProperties: AudioCommandProperties

    override fun describeContents() = 0

    data class Seek(override val audioCommandProperties: AudioCommandProperties, val durationMs: Int) : SkipCommand() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(0)
            audioCommandProperties.writeToParcel(parcel, flags)
            parcel.writeInt(durationMs)
        }
    }

    data class SkipSegment(override val audioCommandProperties: AudioCommandProperties) : SkipCommand() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            audioCommandProperties.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkipCommand> = object : Parcelable.Creator<SkipCommand> {
            override fun createFromParcel(parcel: Parcel): SkipCommand =
                if (parcel.readInt() == 0) Seek(AudioCommandProperties.CREATOR.createFromParcel(parcel), parcel.readInt())
                else SkipSegment(AudioCommandProperties.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<SkipCommand?> = arrayOfNulls(size)
        }
    }
}
