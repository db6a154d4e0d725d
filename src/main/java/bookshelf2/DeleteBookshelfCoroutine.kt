package bookshelf2

/**
 * A coroutine which deletes the current bookshelf from
 * our storage, and then leaves the screen through
 * [exiting][BookshelfViewModel.exit].
 */
class DeleteBookshelfCoroutine(
  /** The [viewModel] which is [receiving][BookshelfViewModel.viewModelScope] this coroutine. */
  private val viewModel: BookshelfViewModel
) {
  /** Implementation of [DeleteBookshelfCoroutine]. */
  suspend operator fun invoke() {
      // Exit only happens after deleteBookshelf returns normally. A failed delete keeps the screen
      // open, but finally still hides the progress indicator.
      try {
          // Show the progress indicator.
          viewModel.isWorking.postValue(true)

          // Delete the bookshelf with the current ID.
          viewModel.bookshelfDeleter.deleteBookshelf(viewModel.bookshelfId)

          // Leave the screen once the bookshelf is gone.
          viewModel.exit()
      } finally {
          // Hide the progress indicator.
          viewModel.isWorking.postValue(false)
      }
  }
}
