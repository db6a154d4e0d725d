/*
 * Shows the reader's bottom sheet with two tabs, a table of contents and the saved bookmarks.
 * setupViews builds both adapters and attaches the helper listeners. bindContent then observes the
 * view model's lists and loading flag and pushes each value into the views. Choosing a section or
 * a bookmark posts its selector as a fragment result under TAG and dismisses the sheet. Bookmark
 * deletion runs in the view model's scope. Both adapters and the binding live only as long as the
 * view, so every access to them happens after view setup.
 */
package app.reader.toc

import actiondialog.AbstractDialogFragment
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.concurrent.fragmentViewBinding
import app.dispatch.LogHelper
import app.format.DateFormatter
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.ui.list.SeparatorDecoration
import app.ui.tabs.TabSelectionListener
import app.ui.view.setGoneAnimate
import app.ui.view.setVisible
import app.ui.view.setVisibleAnimate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import app.catalog.Bookmark
import app.catalog.PositionSnapshot
import no.rensavo.databinding.DialogFragmentReaderContentBinding
import no.rensavo.presentation.bookmark.BookmarksAdapter
import bookmarks.PlayerSource
import app.content.NavigationEntry

class ReaderContentDialogFragment : AbstractDialogFragment() {
    override val layoutResId: Int = R.layout.dialog_fragment_reader_content

    private val viewModel: ReaderContentViewModel by viewModels()

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this sheet: the image loader comes from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFromActivity()
        // Assigned here so it exists before setupViews passes it to BookmarksAdapter, since
        // reading this lateinit earlier throws UninitializedPropertyAccessException.
        dateTimeFormatter = DateFormatter(context)
    }

    /**
     * Nullable, so each use goes through binding?. and does nothing when there is no view.
     */
    internal val binding: DialogFragmentReaderContentBinding? by fragmentViewBinding(BindingFactory)

    lateinit var dateTimeFormatter: DateFormatter

    private var tocAdapter: TocAdapter by autoCleared()

    /**
     * Internal so CheckedChangeListener can switch its selectable flag.
     */
    internal var bookmarksAdapter: BookmarksAdapter by autoCleared()

    /**
     * Lazy, so one listener instance is created and reused for the fragment's lifetime.
     */
    private val tabListener by lazy { TabSelectionListener(onSelected = TabSelectedHandler(this)) }

    override fun onStart() {
        super.onStart()

        // Let the bottom sheet fill the whole height.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun getLayoutId(): Int {
        return layoutResId
    }

    override fun setupViews() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        tocAdapter = TocAdapter(this::onSectionSelected)
        bookmarksAdapter = BookmarksAdapter(
            source = PlayerSource.BOOKMARKS,
            dateFormatter = dateTimeFormatter,
            listener = this::onBookmarkSelected,
            deleteListener = this::deleteBookmark
        )
        binding?.apply {
            // Type code 0 tells ReaderClickListener to dismiss this sheet.
            button.setOnClickListener(ReaderClickListener(this@ReaderContentDialogFragment, 0))

            checkBox.setOnCheckedChangeListener(CheckedChangeListener(this, this@ReaderContentDialogFragment))

            tocList.apply {
                adapter = tocAdapter
                addItemDecoration(SeparatorDecoration(requireContext()))
            }
            bookmarksList.adapter = bookmarksAdapter

            // TabSelectedHandler swaps the visible pane between contents and bookmarks.
            tabs.addOnTabSelectedListener(tabListener)
        }
    }

    override fun bindContent() = observeViewModel()

    fun observeViewModel() {
        observe(viewModel.tocItems, this::bindToc)
        observe(viewModel.bookmarks, this::bindBookmarks)
        // distinctUntilChanged means the progress view animates only when the loading flag
        // actually changes, not on repeated equal values.
        observe(viewModel.combinedLoading.distinctUntilChanged(), this::bindContentLoadingProgress)
    }

    private fun onSectionSelected(section: NavigationEntry) {
        // The result bundle uses the key "selector" for both sections and bookmarks, so one
        // listener handles either.
        setFragmentResult(TAG, bundleOf("selector" to section.cssSelector))
        dismiss()
    }

    private fun onBookmarkSelected(bookmark: Bookmark) {
        (bookmark.position as? PositionSnapshot.ReaderPosition)?.readerPositionSelector?.let { selector ->
            setFragmentResult(TAG, bundleOf("selector" to selector))
            dismiss()
        } ?: LogHelper.error(this, ReleaseBookmarkErrorMessage(bookmark))
    }

    private fun deleteBookmark(id: String) {
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = DeleteBookmarkCoroutine(viewModel, id)
        )
    }

    private fun bindToc(list: List<NavigationEntry>?) {
        binding?.apply {
            // A null list hides both the count and the empty message. An empty list shows only the
            // empty message, and a non-empty list shows only the count.
            tocCount.setVisible(!list.isNullOrEmpty())
            tocAdapter.submitList(list)
            emptyToc.setVisible(list != null && list.isEmpty())
        }
    }

    private fun bindBookmarks(list: List<Bookmark>) {
        bookmarksAdapter.submitList(list)
        binding?.apply {
            val isEmpty = list.isEmpty()
            emptyBookmarks.setVisible(isEmpty)
            bookmarksCount.setVisible(!isEmpty)
            checkBox.setVisible(!isEmpty)
            // The size serves as both the plural quantity and the format argument, so 3 bookmarks
            // selects the plural form and fills in 3.
            bookmarksCount.text = resources.getQuantityString(R.plurals.reader_bookmarks_count, list.size, list.size)
        }
    }

    private fun bindContentLoadingProgress(loading: Boolean) {
        binding?.apply {
            if (loading) {
                progress.setVisibleAnimate()
            } else {
                progress.setGoneAnimate()
            }
        }
    }

    /**
     * A single object serves as the view-binding factory, so no lambda is allocated per fragment.
     */
    private object BindingFactory : (View) -> DialogFragmentReaderContentBinding {
        override fun invoke(view: View): DialogFragmentReaderContentBinding {
            return DialogFragmentReaderContentBinding.bind(view)
        }
    }

    companion object {
        /**
         * The fully qualified class name, used as the fragment result key.
         */
        val TAG = ReaderContentDialogFragment::class.java.name
    }
}
