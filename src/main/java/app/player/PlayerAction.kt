package app.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so each action, with its bookmark id or position, can go into a Bundle.
 */
internal sealed class PlayerAction : Parcelable {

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
}
