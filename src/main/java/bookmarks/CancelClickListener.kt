/*
 * Closes the create-bookmark sheet without sending any result.
 */
package bookmarks

import android.view.View

class CancelClickListener(private val fragment: CreateBookmarkDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dismiss()
    }
}
