/*
 * Sends the new bookmark request to the fragment that listens for results under the sheet's TAG,
 * then closes the sheet.
 */
package bookmarks

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.browse.BookmarkRequest
import databinding.DialogFragmentCreateBookmarkBinding
import presentation.fragment.requireArgument

class SaveBookmarkClickListener(private val fragment: CreateBookmarkDialogFragment, private val binding: DialogFragmentCreateBookmarkBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        // The result is set before dismiss below, so the request is sent before the sheet closes.
        fragment.setFragmentResult(CreateBookmarkDialogFragment.TAG, bundleOf(
            CreateBookmarkDialogFragment.BUNDLE_RESULT to BookmarkRequest(
                releaseId = fragment.requireArgument("release_id"),
                pageId = binding.noteText.text.toString().trim(),
                item = fragment.requireArgument("position")
            )
        ))
        fragment.dismiss()
    }
}
