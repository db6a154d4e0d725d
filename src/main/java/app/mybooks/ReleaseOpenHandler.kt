/*
 * Bundle callback that reads a release id and runs ConfirmStreamOnMeteredNetworkAction for it on
 * the IO dispatcher in the view model's scope.
 */
package app.mybooks

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReleaseOpenHandler(
    private val fragment: MyBooksExpandedFragment
) : (Bundle?) -> Unit {

    override fun invoke(args: Bundle?) {
        val viewModel = fragment.viewModel
        // Throws IllegalArgumentException when args is null or has no "release_id" string, before
        // any coroutine starts.
        val releaseId = requireNotNull(args?.getString("release_id"))

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ConfirmStreamOnMeteredNetworkAction(viewModel, releaseId)()
        }
    }
}
