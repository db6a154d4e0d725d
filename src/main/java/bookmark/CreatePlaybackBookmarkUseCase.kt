/*
 * Creates a bookmark at the current playback position. It reads one progress snapshot, tracks the
 * action, takes the current navigation state and posts the bookmark. It posts only when the
 * playing item is a ReleasePlaybackItem. A missing snapshot or any other item type gives
 * Result.Error with code 2.
 */
package bookmark

import app.action.EventTracker
import app.action.UserAction
import app.bookmark.BookmarkLocalDataSource
import app.catalog.Position
import app.catalog.ReleasePlaybackItem
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackStateDispatcher
import common.result.Result
import kotlinx.coroutines.flow.first

class CreatePlaybackBookmarkUseCase(
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    private val eventTracker: EventTracker,
    private val sessionNavigationHolder: SessionNavigationHolder,
    private val bookmarkDataSource: BookmarkLocalDataSource,
) {

    internal suspend operator fun invoke(itemId: String): Result<Unit> {
        // The snapshot may be null; the elvis branch turns that into the "No playback progress
        // available" error.
        val progressState = playbackStateDispatcher.progressState().first()
        return progressState?.let {
            // Tracking uses the playing item's id, not the itemId parameter, and happens before
            // the type check, so unsupported items are tracked too.
            eventTracker.track(UserAction.AddBookmark(progressState.item.itemId))
            val navState = sessionNavigationHolder.createNavigationState().first()
            val item = progressState.item
            when (item) {
                is ReleasePlaybackItem -> {
                    // The playing item's id comes first and the caller's itemId goes in the third
                    // slot, where CreateBookmarkUseCase passes its title.
                    bookmarkDataSource.postBookmark(
                        navState,
                        item.itemId,
                        itemId,
                        Position.PlaybackPosition(progressState.absolutePosition)
                    )
                }
                else -> Result.Error(2, "Unable to create bookmark: non supported playback item $item", null)
            }
        } ?: Result.Error(2, "No playback progress available", null)
    }
}
