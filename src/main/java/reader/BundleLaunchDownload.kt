/*
 * Bundle callback that ignores its argument and launches RemoveDownload on the IO dispatcher in
 * the view model's scope, so the work is tied to the view model rather than the fragment.
 */
package reader

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BundleLaunchDownload(
    private val fragment: ReaderFragment
) : (Bundle?) -> Unit {
    override fun invoke(p1: Bundle?) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RemoveDownload(
                viewModel
            ).invoke()
        }
    }
}
