package reader

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Represents an action to download a book.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class DownloadAction(
    private val viewModel: ReaderViewModel
) {
    /**
     * Invokes the action to download book.
     *
     * Launches the download on the IO dispatcher and keeps its job in the view model.
     */
    suspend operator fun invoke() = viewModel.viewModelScope.launch(Dispatchers.IO) {
        // Runs on Dispatchers.IO; the Job is stored in viewModel.loadJob, and invoke returns Unit
        // without waiting.
        DownloadEventCollector(viewModel).invoke(this)
    }.let { viewModel.loadJob = it }
}
