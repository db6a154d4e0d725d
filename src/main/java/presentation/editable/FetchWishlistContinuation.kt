/*
 * Loads wishlist releases into releaseStore, keeping loadingState true during the load and
 * resetting it in finally, even on exceptions; an error result goes to handleError.
 */
package presentation.editable

import app.catalog.LibraryFilter
import common.result.Result

internal suspend fun EditableReleaseCollectionViewModel.fetchWishlist() {
    try {
        loadingState.postValue(true)
        with(releaseStore.load(LibraryFilter.WishlistFilter)) {
            if (this is Result.Error) {
                handleError(error)
            }
        }
    } finally {
        loadingState.postValue(false)
    }
}
