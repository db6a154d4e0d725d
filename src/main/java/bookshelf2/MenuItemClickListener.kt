package bookshelf2

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import app.fragment.autoclear.putBundleArgs
import no.rensavo.R

/**
 * A type-safe [Toolbar.OnMenuItemClickListener] which handles each menu
 * item of the [bookshelf] screen being clicked.
 */
class MenuItemClickListener(
  /** The bookshelf fragment instance that we're owned by. */
  private val owner: BookshelfFragment,

  /** The bookshelf shown by the [owner]. */
  private val bookshelf: ReleaseGroupBundle
) : Toolbar.OnMenuItemClickListener {
  /** Implementation of [Toolbar.OnMenuItemClickListener]. */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    // Returning true marks the click as handled, so only the listed item ids consume it.
    when (item.itemId) {
      R.id.deleteBookshelfMenuItem -> {
        owner.apply {
          // Show a confirmation dialog for deleting the bookshelf.
          val context = requireContext()
          val title = context.getText(R.string.deleteBookshelf)
          val positiveLabel = context.getText(R.string.deleteLabel)
          val negativeLabel = context.getString(R.string.cancel)
          // The bookshelf name fills the format argument of the confirmation text.
          val bodyText = getString(R.string.deleteBookshelfText, bookshelf.name)

          val dialog = ActionDialogFragment()
          dialog.putBundleArgs(
            "params" to ActionDialogParams(
              "delete_bookshelf",
              negativeLabel,
              bodyText,
              positiveLabel,
              title,
              null,
              true,
              null
            )
          )
          // The tag is the same "delete_bookshelf" string passed as the first dialog parameter.
          dialog.show(parentFragmentManager, "delete_bookshelf")
        }

        return true
      }
      R.id.renameMenuItem -> {
        // Start editing the bookshelf.
        owner.bookshelfEditStateHandler.isEditing = true
        // Saved so a recreated view model sees edit mode and skips starting the view-mode work.
        owner.viewModel.storage.set("in_edit_mode", true)
        owner.updateEditMode()
        return true
      }
      R.id.saveMenuItem -> {
        // Commit editing the bookshelf.
        owner.updateEditMode()
        owner.saveName()
        return true
      }
    }

    // Other item ids are left unhandled, so the toolbar can pass them on.
    return false
  }
}
