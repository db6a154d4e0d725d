/*
 * Wraps the create-bookmark dialog's LinearLayout root and finds the note field and the save and
 * cancel buttons once, in the constructor, when bind is called with the inflated view.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/dialog_fragment_create_bookmark.xml (bookmarks.CreateBookmarkDialogFragment). */
class DialogFragmentCreateBookmarkBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val noteText: EditText = rootView.findViewById(R.id.note_text)
    @JvmField val saveButton: Button = rootView.findViewById(R.id.save_button)
    @JvmField val cancelButton: Button = rootView.findViewById(R.id.cancel_button)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException when the view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): DialogFragmentCreateBookmarkBinding = DialogFragmentCreateBookmarkBinding(view as LinearLayout)
    }
}
