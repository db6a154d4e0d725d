/*
 * Ignores the bundle's contents and calls deleteFinishedDownloadedReleases on the IO dispatcher
 * inside viewModelScope, so clearing the view model cancels it.
 */
package app.settings.presentation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ClearCacheResultHandler(
    private val fragment: SettingsFragment
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.deleteFinishedDownloadedReleases()
        }
    }
}
