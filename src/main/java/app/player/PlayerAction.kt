/*
 * Defines the player actions and makes them Parcelable by flattening each case into two strings.
 * writeToParcel writes the case's simple class name and then an optional payload. CREATOR reads
 * both strings back in that same order and rebuilds the matching case.
 */
package app.player

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PlayerAction : Parcelable {

    @Parcelize
    data object FastForward : PlayerAction()

    @Parcelize
    data class PlayBookmark(val bookmarkId: String) : PlayerAction()

    @Parcelize
    data object Rewind : PlayerAction()

    @Parcelize
    data class Seek(val position: Int) : PlayerAction()

    @Parcelize
    data object TogglePlayback : PlayerAction()

    // Written by hand: the build has no Parcelize compiler plugin.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This simple name is the tag that CREATOR matches on, so renaming a case without updating
        // its string there breaks restoring.
        dest.writeString(javaClass.simpleName)
        dest.writeString(
            when (this) {
                is PlayBookmark -> bookmarkId
                is Seek -> position.toString()
                else -> null
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerAction> {
            override fun createFromParcel(source: Parcel): PlayerAction {
                val name = source.readString()
                val value = source.readString()
                // Any unmatched name, null included, restores as TogglePlayback; Seek(42) is
                // written as "Seek" and "42", and is parsed back to 42.
                return when (name) {
                    "FastForward" -> FastForward
                    "PlayBookmark" -> PlayBookmark(value!!)
                    "Rewind" -> Rewind
                    "Seek" -> Seek(value!!.toInt())
                    else -> TogglePlayback
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<PlayerAction>(size)
        }
    }
}
