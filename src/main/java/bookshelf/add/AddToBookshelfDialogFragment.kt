/*
 * Shows a bottom sheet where the user either picks a listed bookshelf or types a name for a new
 * one, then returns that choice to the caller as a fragment result and closes. The button and
 * keyboard handlers don't return the result themselves. They post the trimmed name to the view
 * model's messageEvents, or post to dismissEvents when it is blank, and the observers in
 * observeViewModel turn those events into a result or an inline error. Both result paths read the
 * "tag" argument as the result key, so the sheet must be created with that argument.
 */
package bookshelf.add

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.livedata.postUnit
import app.ui.view.addOnTextChanged
import app.ui.view.setGoneAnimate
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentAddToBookshelfBinding
import no.rensavo.presentation.common.view.setImeActionListener
import no.rensavo.presentation.common.view.setVisibleOrGone
import no.rensavo.presentation.mybooks.BookshelvesAdapterHorizontal
import presentation.fragment.hideKeyboard
import presentation.fragment.requireArgument

class AddToBookshelfDialogFragment : BaseBottomSheetFragment() {

    override val layoutId: Int = R.layout.dialog_fragment_add_to_bookshelf

    private val binding by fragmentViewBinding(DialogFragmentAddToBookshelfBinding::bind)

    /**
     * Tied to the view lifecycle, so it must be assigned in onViewCreated before bindBookshelves
     * touches it.
     */
    private var bookshelvesAdapter: BookshelvesAdapterHorizontal by autoCleared()

    private val viewModel by viewModels<AddToBookshelfViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_BottomSheetDialog_RoundedCorner)
    }

    override fun onViewCreated() {
        // Tapping a row goes straight to onBookshelfSelected without passing through the view
        // model.
        bookshelvesAdapter = BookshelvesAdapterHorizontal(imageLoader, ::onBookshelfSelected)

        binding?.also { binding ->
            binding.showFormButton.setOnDebouncedClickListener {
                binding.newBookshelfForm.setVisibleOrGone(true)
                binding.newBookshelfPrompt.setGoneAnimate()
            }

            binding.bookshelvesRecyclerView.adapter = bookshelvesAdapter

            binding.closeButton.setOnDebouncedClickListener { dismiss() }

            binding.cancelButton.setOnDebouncedClickListener {
                binding.nameInput.setText(null)

                hideKeyboard()

                binding.newBookshelfPrompt.setVisibleOrGone(true)
                binding.newBookshelfForm.setGoneAnimate()
            }

            // Any edit removes the blank-name error that the dismissEvents observer sets.
            binding.nameInput.addOnTextChanged { text -> binding.nameInputLayout.error = null }

            // A blank name raises a validation error instead of creating a bookshelf
            binding.nameInput.setImeActionListener {
                val input = binding.nameInput.text.toString().trim()
                if (input.isBlank()) {
                    viewModel.dismissEvents.postUnit()
                } else {
                    viewModel.messageEvents.postValue(input)
                }
            }

            binding.addButton.setOnDebouncedClickListener {
                // Trimming means "  Sci-fi " is sent as "Sci-fi", while "   " counts as blank and
                // only shows the error.
                val input = binding.nameInput.text.toString().trim()

                if (input.isBlank()) {
                    viewModel.dismissEvents.postUnit()
                } else {
                    viewModel.messageEvents.postValue(input)
                }
            }
        }
    }

    override fun observeViewModel() {
        observe(viewModel.bookshelves, ::bindBookshelves)
        observe(viewModel.isLoading, ::bindLoadingState)
        observe(viewModel.messageEvents, ::handleAddedToBookshelfEvent)
        // Here dismissEvents carries only the blank-name signal, so it shows an error and leaves
        // the sheet open.
        observe(viewModel.dismissEvents) { binding?.nameInputLayout?.error = getString(R.string.validation_generic_error_message) }
    }

    private fun onBookshelfSelected(bookshelfId: String) {
        val tag = requireArgument<String>("tag")
        // The listener registered under the caller's tag reads "result" and uses the sealed
        // subtype to tell an existing shelf from a new one.
        setFragmentResult(tag, bundleOf("result" to AddToBookshelfRequest.AddToExistingBookshelf(bookshelfId)))
        dismiss()
    }

    private fun handleAddedToBookshelfEvent(bookshelfName: String) {
        val tag = requireArgument<String>("tag")
        setFragmentResult(tag, bundleOf("result" to AddToBookshelfRequest.AddToNewBookshelf(bookshelfName)))
        dismiss()
    }

    private fun bindBookshelves(bookshelves: List<BookshelfGroup>) {
        bookshelvesAdapter.submitList(bookshelves)
        // An empty list shows the placeholder instead of an empty row.
        binding?.placeholder?.setVisibleOrGone(bookshelves.isEmpty())
    }

    private fun bindLoadingState(isLoading: Boolean) {
        binding?.also { binding ->
            binding.addButton.isEnabled = !isLoading
            binding.nameInput.isEnabled = !isLoading
            binding.pbLoading.setVisibleOrGone(isLoading)
        }
    }

    companion object
}
