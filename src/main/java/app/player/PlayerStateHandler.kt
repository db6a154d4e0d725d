/*
 * Handles a playback-progress value on the way to creating a bookmark. Progress for a full release
 * opens the bookmark-creation dialog with its release id and absolute position. Preview progress
 * and null progress each show their own error message. Any other progress type matches no branch
 * and does nothing.
 */
package app.player

import bookmarks.CreateBookmarkDialogFragment
import browse.ReleasePosition.ReleaseAbsolutePosition
import messages.error
import no.rensavo.presentation.player.FullScreenPlayerFragment
import app.playback.progress.PlaybackProgress

internal class PlayerStateHandler(private val receiver: FullScreenPlayerFragment) :
    Function1<PlaybackProgress?, Unit> {
    override fun invoke(playbackProgress: PlaybackProgress?) {
        when {
            playbackProgress is PlaybackProgress.ReleasePlaybackProgress -> {
                CreateBookmarkDialogFragment.newInstance(
                    playbackProgress.releaseId,
                    ReleaseAbsolutePosition(playbackProgress.absolutePosition)
                ).show(receiver.childFragmentManager, CreateBookmarkDialogFragment.TAG)
            }
            playbackProgress is PlaybackProgress.ReleasePreviewPlaybackProgress -> {
                receiver.error(UnsupportedBookmarkMessage())
            }
            (playbackProgress == null) -> receiver.error(NoProgressBookmarkMessage())
        }
    }
}
