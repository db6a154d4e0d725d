package bookshelf2

import android.view.View

/**
 * A type-safe [View.OnClickListener] which simply tells the
 * bookshelf view model to exit.
 */
class ExitClickListener(
  /** The bookshelf fragment instance that we're owned by. */
  private val owner: BookshelfFragment
) : View.OnClickListener {
  /** Implementation of [View.OnClickListener]. */
  override fun onClick(v: View) {
    // The clicked view is never read; every click leads to the view model's exit.
    owner.viewModel.exit()
  }
}
