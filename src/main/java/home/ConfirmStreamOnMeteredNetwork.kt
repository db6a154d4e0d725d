/*
 * Disables the view model's feature flags, then starts the home start coroutine in the view model
 * scope without waiting for it.
 */
package home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmStreamOnMeteredNetwork(private val viewModel: HomeViewModel) {
    suspend fun invoke(): Unit {
        viewModel.featureFlags.setEnabled(false)
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            HomeStartCoroutine(viewModel).invoke()
        }
        return Unit
    }
}
