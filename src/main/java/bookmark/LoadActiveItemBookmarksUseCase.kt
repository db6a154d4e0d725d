/*
 * Streams the bookmarks of whichever item is playing. Non-idle playback states are mapped to item
 * ids, and each id starts a fresh bookmark observation.
 */
package bookmark

import app.bookmark.BookmarkLocalDataSource
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackStateDispatcher
import kotlinx.coroutines.flow.flatMapLatest

/**
 * flatMapLatest cancels the previous observation on every emitted id. Repeated ids are not
 * filtered out, so each non-idle state restarts it. The whole navigation-state flow is passed on,
 * not a snapshot.
 */
class LoadActiveItemBookmarksUseCase(
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    private val bookmarkDataSource: BookmarkLocalDataSource,
    private val sessionNavigationHolder: SessionNavigationHolder,
) {

    // Follows the bookmarks of the item that is currently playing.
    internal operator fun invoke() = PlaybackItemIdFlow(
        ActivePlaybackStateFlow(playbackStateDispatcher.stateHolderFlow())
    ).flatMapLatest { itemId ->
        bookmarkDataSource.observeReleaseBookmark(
            sessionNavigationHolder.createNavigationState(),
            itemId,
        )
    }
}
