package app.catalog

/**
 * data class providing criteria for filtering and sorting releases

 * @param releaseContext filter criteria for the context
 * *
 * @param sortType sort type
 */
data class ReleaseSelectionCriteria(
    val releaseContext: LibraryFilter? = null,
    val sortType: SortType = SortType.NONE,
    val includeMediaInfo: Boolean = false,
    val includeDownloadStatus: Boolean = false,
    val includeActiveDownloadsProgress: Boolean = false,
    val includeFinishedStatus: Boolean = false,
    val includePrice: Boolean = false,
    val includeRating: Boolean = false,
    val includeWishlistStatus: Boolean = false,
    val includeFavoriteStatus: Boolean = false,
    val includeGenres: Boolean = false,
    val includeExternalIds: Boolean = false,
    val includeFeatures: Boolean = false,
    val includeProtectionSupportedStatus: Boolean = false
)
