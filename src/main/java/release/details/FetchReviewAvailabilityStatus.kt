/*
 * Checks on an IO coroutine whether ratingRepository holds cached ratings for id, posting a
 * successful answer to showsOffline.
 */
package release.details

import androidx.lifecycle.viewModelScope
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ReleaseDetailsViewModel.fetchReviewAvailabilityStatus(id: String) {
    viewModelScope.launch(Dispatchers.IO) {
        val loading = isSaved
        try {
            loading.postValue(true)
            val result = ratingRepository.hasCachedRatings(1, id)
            // An error result leaves showsOffline untouched, and isSaved still falls back to
            // false.
            if (result is Result.Success) {
                showsOffline.postValue(result.data)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
