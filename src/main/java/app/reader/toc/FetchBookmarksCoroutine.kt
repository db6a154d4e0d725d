/*
 * Loads the bookmarks of the view model's release, raising loadingState meanwhile and passing an
 * error result to handleError; the finally block clears the flag even on exception or
 * cancellation.
 */
package app.reader.toc

import common.result.Result

internal class FetchBookmarksCoroutine(viewModel: ReaderContentViewModel) {

    private val viewModel = viewModel

    suspend fun run() {
        val loadingState = viewModel.loadingState
        try {
            loadingState.postValue(true)
            val getBookmarksResult = viewModel.bookmarkRepository.getBookmarks(releaseId = viewModel.releaseId)
            if (getBookmarksResult is Result.Error) {
                viewModel.handleError(getBookmarksResult.error)
            }
        } finally {
            loadingState.postValue(false)
        }
    }
}
