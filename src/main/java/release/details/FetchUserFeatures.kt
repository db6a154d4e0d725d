/*
 * Runs navigationDispatcher.resolveIntent on an IO coroutine, with isCollapsed posted true while
 * it runs.
 */
package release.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ReleaseDetailsViewModel.fetchUserFeatures() {
    viewModelScope.launch(Dispatchers.IO) {
        val loading = isCollapsed
        try {
            loading.postValue(true)
            navigationDispatcher.resolveIntent()
        } finally {
            // This is reset in finally, so isCollapsed falls back even if resolveIntent throws.
            loading.postValue(false)
        }
    }
}
