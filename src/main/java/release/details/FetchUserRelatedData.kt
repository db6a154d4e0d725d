/*
 * Reloads the user-specific parts of the release page whenever orderRepository's outcome stream
 * emits a new distinct value.
 */
package release.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

fun ReleaseDetailsViewModel.fetchUserRelatedData() {
    viewModelScope.launch {
        // Refresh all user-specific data on each emission
        orderRepository.source.observeOutcomes().distinctUntilChanged().collectLatest {
            fetchCompoundData(releaseId)
            fetchFeatures(releaseId)
            fetchProgress()
            fetchBookmarks(releaseId)
            // fetchUserRating and fetchUserFeatures launch their own coroutines, so collectLatest
            // cancelling this block does not stop them.
            fetchUserRating(releaseId)
            fetchUserFeatures()
        }
    }
}
