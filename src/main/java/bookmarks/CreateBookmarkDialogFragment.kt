/*
 * Shows a bottom sheet for entering text for a new bookmark at a given position in a release.
 * newInstance stores the release id and position as arguments. The save listener reads them back
 * together with the entered note and sends them as a fragment result under TAG, while cancel only
 * dismisses. setupViews attaches both listeners only when the binding is available.
 */
package bookmarks

import actiondialog.AbstractDialogFragment
import android.content.Context
import android.os.Bundle
import app.reader.toc.injectFromActivity
import viewdata.ItemSource
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.putBundleArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.DialogFragmentCreateBookmarkBinding
import no.rensavo.R

class CreateBookmarkDialogFragment : AbstractDialogFragment() {
    override val layoutResId = R.layout.dialog_fragment_create_bookmark

    private val binding by fragmentViewBinding(DialogFragmentCreateBookmarkBinding::bind)

    /** No Hilt base injects this sheet: the image loader comes from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFromActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Proshop_CreateBookmark)
    }

    override fun bindContent() = Unit

    override fun setupViews() {
        (dialog as? BottomSheetDialog)?.let { bsd ->
            bsd.behavior.apply {
                // Opening fully and skipping the collapsed state means a swipe down dismisses the
                // sheet instead of stopping halfway.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
        binding?.let { binding ->
            binding.saveButton.setOnClickListener(SaveBookmarkClickListener(this, binding))
            binding.cancelButton.setOnClickListener(CancelClickListener(this))
        }
    }

    companion object {
        const val BUNDLE_RESULT = "bookmark_create_result"
        val TAG = CreateBookmarkDialogFragment::class.java.name

        /**
         * These argument keys must match the keys that SaveBookmarkClickListener reads with
         * requireArgument.
         */
        fun newInstance(releaseId: String, position: ItemSource?) = CreateBookmarkDialogFragment().apply {
            putBundleArgs("release_id" to releaseId, "position" to position)
        }
    }
}
