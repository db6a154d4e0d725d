/*
 * Sets isFavorite true while loadBookmarks runs; finally resets it even if loading throws.
 */
package release.details

internal suspend fun ReleaseDetailsViewModel.fetchBookmarks(releaseId: String) {
    isFavorite.postValue(true)
    try {
        settingsRepository.loadBookmarks(releaseId)
    } finally {
        isFavorite.postValue(false)
    }
}
