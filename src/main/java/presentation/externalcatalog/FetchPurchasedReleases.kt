package presentation.externalcatalog

import app.catalog.LibraryFilter
import app.error.AuthError
import error.NetworkError
import common.result.Result

/**
 * Fetch the releases the user has purchased.
 */
internal suspend fun ExternalCatalogViewModel.fetchPurchasedReleases() {
    // The finally block clears this flag even when load throws.
    loadingState.value = true

    try {
        val response = releaseRepository.load(
            filter = LibraryFilter.PurchasedFilter(
                externalCatalog = true
            )
        )

        // Only the linking status is set here; the returned releases are not stored in this
        // function.
        if (response is Result.Success) {
            // Report the linking status as true, for successful requests.
            linkingStatus.value = true
        } else if (response is Result.Error) {
            when (response.error) {
                // Report the linking status as false for network and auth errors.
                is NetworkError, is AuthError -> {
                    linkingStatus.value = false
                }
                else -> handleError(response.error)
            }
        }
    } finally {
        loadingState.value = false
    }
}
