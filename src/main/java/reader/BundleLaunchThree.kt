/*
 * Bundle callback that ignores its argument and launches ConfirmStreamOnMeteredNetworkAction on
 * the IO dispatcher in the view model's scope rather than the fragment's.
 */
package reader

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BundleLaunchThree(
    private val fragment: ReaderFragment
) : (Bundle?) -> Unit {
    override fun invoke(p1: Bundle?) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ConfirmStreamOnMeteredNetworkAction(viewModel).invoke()
        }
    }
}
