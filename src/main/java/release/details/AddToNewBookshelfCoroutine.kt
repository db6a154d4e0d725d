/*
 * Creates a bookshelf named bookshelfName holding the release, in the caller's context.
 * isAddingToNewBookshelf stays true meanwhile, and bookshelfNameEvent gets the name only if create
 * returns normally.
 */
package release.details

internal class AddToNewBookshelfCoroutine(private val viewModel: ReleaseDetailsViewModel, private val bookshelfName: String) {
    suspend fun start() {
        val busyState = viewModel.isAddingToNewBookshelf
        try {
            busyState.postValue(true)
            viewModel.shelfRepository.create(bookshelfName, viewModel.releaseId)
            viewModel.bookshelfNameEvent.postValue(bookshelfName)
        } finally {
            busyState.postValue(false)
        }
    }
}
