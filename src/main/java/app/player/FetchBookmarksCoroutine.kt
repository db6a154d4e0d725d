/*
 * Fetches bookmarks for one media id; an error result goes to the view model's error handler, and
 * success does nothing here.
 */
package app.player

import common.result.Result

class FetchBookmarksCoroutine(
    private val viewModel: PlayerViewModel,
    private val mediaId: String
) {
    suspend operator fun invoke() {
        val result = viewModel.bookmarkRepository.fetchBookmarks(mediaId)
        if (result is Result.Error) {
            viewModel.handleError(result.error)
        }
    }
}
