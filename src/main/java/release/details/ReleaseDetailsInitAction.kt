/*
 * Starts loading the release for the fragment's view model on IO in viewModelScope. The bundle is
 * ignored, and invoke returns before loading finishes.
 */
package release.details

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReleaseDetailsInitAction(private val fragment: ReleaseDetailsFragment2): Function1<Bundle?, Unit> {

    override fun invoke(argument: Bundle?) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loadRelease(viewModel)
        }
    }

}
