/*
 * Passes each checked state of the toggle to updateDownloadOnWifi, run on the IO dispatcher within
 * the view model's scope.
 */
package app.settings.presentation

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HeavyToggleListener(
    private val fragment: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.updateDownloadOnWifi(checked)
        }
    }
}
