/*
 * Ignores its Bundle and runs the metered-network confirmation on the IO dispatcher, which in turn
 * launches home start on Default.
 */
package home

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmStreamOnMeteredNetworkAction(private val fragment: HomeFragment) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        val viewModel = this.fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ConfirmStreamOnMeteredNetwork(viewModel).invoke()
        }
    }
}
