/*
 * Saves a bookmark for the request's item and label at the position mapped from its source, then
 * posts the retry event.
 */
package app.player

import app.browse.BookmarkRequest
import app.catalog.Position
import app.livedata.postUnit
import app.presentation.mapping.ViewDataMappers

internal suspend fun createBookmark(viewModel: PlayerViewModel, bookmark: BookmarkRequest) {
    val position = ViewDataMappers.itemSource.mapper(bookmark.source) as Position
    viewModel.createBookmarkUseCase.execute(bookmark.itemId, bookmark.label, position)
    viewModel.retryEvent.postUnit()
}
