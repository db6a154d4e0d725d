/*
 * Launches a coroutine that removes this release from qualityRepository, ignoring any returned
 * value.
 */
package release.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ReleaseDetailsViewModel.removeFromFavorites() {
    viewModelScope.launch {
        qualityRepository.remove(releaseId)
    }
}
