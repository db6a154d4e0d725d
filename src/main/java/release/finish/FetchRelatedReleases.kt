/*
 * Loads the subscription repository with a related filter for this release, raising the
 * downloading flag meanwhile.
 */
package release.finish

import app.catalog.LibraryFilter
import common.result.Result

suspend fun ReleaseFinishViewModel.fetchRelatedReleases() {
    try {
        isDownloadingLiveData.postValue(true)
        val result = subscriptionRepository.load(LibraryFilter.RelatedFilter(releaseId))
        // Only an error result is handled here; any other result is ignored.
        if (result is Result.Error) handleError(result.error)
    } finally {
        isDownloadingLiveData.postValue(false)
    }
}
