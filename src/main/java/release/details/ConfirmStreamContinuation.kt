/*
 * Passes false to the metered stream repository's confirmMeteredNetwork, then launches playback
 * handling on the main dispatcher.
 */
package release.details

import app.catalog.PlaybackItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal suspend fun ReleaseDetailsViewModel.confirmStreamOnMeteredNetwork(type: PlaybackItemType) {
    meteredStreamRepository.confirmMeteredNetwork(false)
    // Only RELEASE_PREVIEW goes to togglePreview; every other type goes to toggleOrPlay.
    if (type == PlaybackItemType.RELEASE_PREVIEW)
        viewModelScope.launch(Dispatchers.Main) { togglePreview() }
    else
        viewModelScope.launch(Dispatchers.Main) { toggleOrPlay() }
}
