/*
 * Calls ratingService.fetchId for the release on an IO coroutine, with isBusy posted true
 * meanwhile.
 */
package release.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ReleaseDetailsViewModel.fetchUserRating(releaseId: String) {
    viewModelScope.launch(Dispatchers.IO) {
        val loading = isBusy
        try {
            loading.postValue(true)
            // Any value returned here is not used; only the isBusy flag changes.
            ratingService.fetchId(releaseId)
        } finally {
            loading.postValue(false)
        }
    }
}
