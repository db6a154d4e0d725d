package bookshelf2

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A type-safe result listener for the delete confirmation dialog,
 * which deletes the bookshelf shown by the [fragment].
 */
class InitLambda(
  /** The bookshelf fragment instance this lambda belongs to. */
  private val fragment: BookshelfFragment
) : (Bundle) -> Unit {
  /** Implementation of [InitLambda]. */
  override fun invoke(bundle: Bundle) {
    // Delete the bookshelf in the background.
    val viewModel = fragment.viewModel
    // The bundle is not read. Deletion runs on IO inside viewModelScope, so clearing the view
    // model cancels it.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      DeleteBookshelfCoroutine(viewModel)()
    }
  }
}
