/*
 * Adds the release to an existing bookshelf on the IO dispatcher, then reloads that shelf's name,
 * with the view model's isError flag raised for the duration.
 */
package release.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddToBookshelfCoroutine(private val viewModel: ReleaseDetailsViewModel, private val bookshelfId: String) {
    fun start() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val busyState = viewModel.isError
            try {
                busyState.postValue(true)
                viewModel.shelfRepository.add(bookshelfId, viewModel.releaseId)
                viewModel.loadBookshelfName(bookshelfId)
            } finally {
                // Runs whether add or the name load returns, throws or is cancelled, so the flag
                // is cleared.
                busyState.postValue(false)
            }
        }
    }
}
