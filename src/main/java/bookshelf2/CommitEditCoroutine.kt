package bookshelf2

/**
 * A coroutine which commits the new [name] of the bookshelf
 * into our storage.
 */
class CommitEditCoroutine(
  /** The [viewModel] which is [receiving][BookshelfViewModel.viewModelScope] this coroutine. */
  private val viewModel: BookshelfViewModel,

  /** The name that the [viewModel] will be storing. */
  private val name: String
) {
  /** Implementation of [CommitEditCoroutine]. */
  suspend operator fun invoke() {
      // The finally block clears the progress flag even when renaming throws or the coroutine is
      // cancelled. postValue allows this off the main thread.
      try {
          // Show the progress indicator.
          viewModel.isWorking.postValue(true)

          // Rename the bookshelf with the given ID to the given [name].
          viewModel.bookshelfRenamer.rename(viewModel.bookshelfId, name)
      } finally {
          // Hide the progress indicator.
          viewModel.isWorking.postValue(false)
      }
  }
}
