/*
 * Ignores the bundle and, on the IO dispatcher, cancels all downloads and then syncs the library.
 * Success fires deletedEvent and refreshes the downloaded size; an error goes to handleError.
 */
package app.settings.presentation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.livedata.postUnit
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeleteAllReleasesResultHandler(
    private val fragment: SettingsFragment
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val loader = viewModel.isSettingsLoading
            try {
                // postValue is used because this runs off the main thread.
                loader.postValue(true)
                val controller = viewModel.downloadController
                controller.cancelAllDownloads()
                val syncResult = viewModel.librarySyncer.syncLibrary()
                if (syncResult is Result.Success<*>) {
                    viewModel.deletedEvent.postUnit()
                    viewModel.updateDownloadedReleasesSize()
                }
                if (syncResult is Result.Error) {
                    viewModel.handleError(syncResult.error)
                }
            } finally {
                // In finally, so the loading flag is cleared even when syncing throws or the
                // coroutine is cancelled.
                loader.postValue(false)
            }
        }
    }
}
