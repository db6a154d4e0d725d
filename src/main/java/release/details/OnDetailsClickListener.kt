/*
 * Clicks launch togglePreview on Dispatchers.Default in the fragment view model's viewModelScope,
 * so it runs off the main thread and ends with the view model.
 */
package release.details

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnDetailsClickListener(
    private val fragment: ReleaseDetailsFragment2
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment.viewModel) {
            viewModelScope.launch(Dispatchers.Default) {
                togglePreview()
            }
        }
    }
}
