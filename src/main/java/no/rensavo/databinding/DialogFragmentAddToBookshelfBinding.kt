/*
 * Gives typed access to the add-to-bookshelf dialog's views: close button, bookshelf list with
 * placeholder and loading bar, and the new-bookshelf prompt and form with name input and cancel
 * and add buttons. Every view is found by id once, in the constructor. Only bind creates an
 * instance, casting the given view to LinearLayout, so the root must be a LinearLayout and every
 * id must be present or construction throws.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.rensavo.R

/** View binding of res/layout/dialog_fragment_add_to_bookshelf.xml (bookshelf.add.AddToBookshelfDialogFragment). */
class DialogFragmentAddToBookshelfBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val closeButton: ImageButton = rootView.findViewById(R.id.close_button)
    @JvmField val bookshelvesRecyclerView: RecyclerView = rootView.findViewById(R.id.bookshelves_recycler_view)
    @JvmField val placeholder: TextView = rootView.findViewById(R.id.placeholder)
    @JvmField val pbLoading: ProgressBar = rootView.findViewById(R.id.pb_loading)
    /**
     * The binding holds no visibility logic; whichever of the prompt and the form is shown is set
     * by the code using it.
     */
    @JvmField val newBookshelfPrompt: LinearLayout = rootView.findViewById(R.id.new_bookshelf_prompt)
    @JvmField val showFormButton: Button = rootView.findViewById(R.id.show_form_button)
    @JvmField val newBookshelfForm: LinearLayout = rootView.findViewById(R.id.new_bookshelf_form)
    @JvmField val nameInputLayout: TextInputLayout = rootView.findViewById(R.id.name_input_layout)
    @JvmField val nameInput: TextInputEditText = rootView.findViewById(R.id.name_input)
    @JvmField val cancelButton: Button = rootView.findViewById(R.id.cancel_button)
    @JvmField val addButton: Button = rootView.findViewById(R.id.add_button)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DialogFragmentAddToBookshelfBinding = DialogFragmentAddToBookshelfBinding(view as LinearLayout)
    }
}
