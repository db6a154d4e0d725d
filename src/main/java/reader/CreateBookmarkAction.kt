package reader

import app.browse.BookmarkRequest
import app.catalog.Position
import app.presentation.mapping.ViewDataMappers

/**
 * Represents an action to create a bookmark for the current book.
 *
 * @property viewModel The [ReaderViewModel] instance.
 * @property bookmark The [BookmarkRequest] to bookmark.
 */
class CreateBookmarkAction(
    private val viewModel: ReaderViewModel,
    private val bookmark: BookmarkRequest
) {
    /**
     * Invokes the action to create a bookmark for the current book.
     *
     * Maps the bookmark request item to a [Position] and passes this position to the progress
     * tracker.
     */
    suspend operator fun invoke() {
        // bookmark.item is passed as the single argument to the shared itemSourceMapper.
        val position = bookmark.item.let(ViewDataMappers.itemSourceMapper.mapper)

        // Book and page come from the request, not viewModel.releaseId, so a bookmark can name
        // another release.
        viewModel.progressTracker(
            itemId = bookmark.releaseId,
            bookmarkTitle = bookmark.pageId,
            position = position
        )
    }
}
