/*
 * Reads the required release_id from a result bundle. It then runs the metered-network stream
 * confirmation for that id on Dispatchers.IO in the view model's scope.
 */
package app.mybooks

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReleaseIdArgumentHandler(
    private val viewModel: MyBooksSectionFragment
) : (Bundle?) -> Unit {
    override fun invoke(bundle: Bundle?) {
        val screenViewModel = viewModel.viewModel
        // A null bundle or a missing key throws here, before any coroutine starts.
        val releaseId = requireNotNull(bundle?.getString("release_id"))
        screenViewModel.viewModelScope.launch(Dispatchers.IO) {
            ConfirmStreamOnMeteredNetworkAction(screenViewModel, releaseId)()
        }
    }
}
