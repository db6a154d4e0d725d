package com.telnetro.readingsystem.audio

import android.os.Parcel
import android.os.Parcelable
import com.telnetro.readingsystem.audio.commands.AudioCommandProperties
import com.telnetro.readingsystem.audio.commands.SeekCommand
import com.telnetro.readingsystem.audio.commands.SkipCommand

public data class TelnetroMediaCommands(
    /**
     * Enable play command support
     */
    val playCommandProperties: AudioCommandProperties,

    /**
     * Enable pause command support
     */
    val pauseCommandProperties: AudioCommandProperties,

    /**
     * Enable or disable rewind command and the RewindTime value
     */
    val rewindCommand: SeekCommand,

    /**
     * Enable or disable fast forward command and the FastForwardTime value
     */
    val fastForwardCommand: SeekCommand,

    /**
     * Enable or disable skip backward command and the SkipBackwardTime value
     */
    val skipBackwardCommand: SkipCommand,

    /**
     * Enable or disable skip forward command and the SkipForwardTime value
     */
    val skipForwardCommand: SkipCommand,

    /**
     * Enable or disable the seek bar support
     */
    val seekBarEnabled: Boolean,
) : Parcelable {
    /**
     * The field order here must match createFromParcel exactly. A Parcel is positional, so
     * reordering either side misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // Both AudioCommandProperties are written inline without a class header. The reader must
        // therefore call their CREATOR directly, not readParcelable.
        playCommandProperties.writeToParcel(parcel, flag)
        pauseCommandProperties.writeToParcel(parcel, flag)
        parcel.writeParcelable(rewindCommand, flag)
        parcel.writeParcelable(fastForwardCommand, flag)
        parcel.writeParcelable(skipBackwardCommand, flag)
        parcel.writeParcelable(skipForwardCommand, flag)
        // The Boolean is stored as the Int 1 or 0, and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (seekBarEnabled) 1 else 0)
    }

    /**
     * 0 declares that no file descriptors are among the contents.
     */
    override fun describeContents() = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TelnetroMediaCommands> = Creator()
    }

    public class Creator : Parcelable.Creator<TelnetroMediaCommands> {
        override fun createFromParcel(parcel: Parcel): TelnetroMediaCommands {
            // readParcelable resolves the command classes with this class's loader. Each `as` cast
            // throws if null or a different type was written.
            return TelnetroMediaCommands(
                playCommandProperties = AudioCommandProperties.CREATOR.createFromParcel(parcel),
                pauseCommandProperties = AudioCommandProperties.CREATOR.createFromParcel(parcel),
                rewindCommand = parcel.readParcelable<SeekCommand>(TelnetroMediaCommands::class.java.classLoader) as SeekCommand,
                fastForwardCommand = parcel.readParcelable<SeekCommand>(TelnetroMediaCommands::class.java.classLoader) as SeekCommand,
                skipBackwardCommand = parcel.readParcelable<SkipCommand>(TelnetroMediaCommands::class.java.classLoader) as SkipCommand,
                skipForwardCommand = parcel.readParcelable<SkipCommand>(TelnetroMediaCommands::class.java.classLoader) as SkipCommand,
                seekBarEnabled = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<TelnetroMediaCommands?> {
            return arrayOfNulls(size)
        }
    }
}
