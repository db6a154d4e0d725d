/*
 * Ignores the bundle and runs the view model's LogoutCoroutine on the IO dispatcher inside
 * viewModelScope.
 */
package app.settings.presentation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LogoutResultHandler(
    private val fragment: SettingsFragment
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.LogoutCoroutine()
        }
    }
}
