/*
 * Bundle callback that ignores its argument, cancels the view model's current load job if one
 * exists, then runs CancelDownloadAction on the IO dispatcher in the view model's scope.
 */
package reader

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BundleCancelAndLaunch(
    private val fragment: ReaderFragment
) : (Bundle?) -> Unit {
    override fun invoke(p1: Bundle?) {
        val viewModel = fragment.viewModel
        viewModel.loadJob?.cancel()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CancelDownloadAction(
                viewModel
            ).invoke()
        }
    }
}
