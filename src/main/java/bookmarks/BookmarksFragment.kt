/*
 * Lists a release's bookmarks and lets the user play them, open them in the reader, delete them or
 * select them all. setupViews builds the list adapter, and its callbacks send playback and
 * deletion to BookmarksViewModel on the IO dispatcher. observeState turns the view model's list,
 * loading state and events into view updates and dialogs. When a bookmark needs streaming on a
 * metered network, playbackEvent opens a dialog carrying the bookmark id. The result listener
 * registered in setupOptional reads that id back and confirms playback. The select-all checkbox
 * and the adapter both work from the view model's selectedIndices.
 */
package bookmarks

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fragment.autoclear.autoCleared
import app.browse.ReaderPosition
import app.catalog.Bookmark
import app.catalog.PositionSnapshot
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import app.format.DateFormatter
import app.format.DurationFormatter
import presentation.fragment.BaseFragment
import presentation.fragment.showConcurrentConsumptionError
import presentation.fragment.showOfflineAccessError
import presentation.fragment.showOnlineAccessError
import presentation.fragment.showStreamOnlyOnWifiDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.list.SeparatorDecoration
import no.rensavo.R
import no.rensavo.databinding.FragmentBookmarksBinding
import no.rensavo.presentation.bookmark.BookmarksAdapter
import profile.manage.ManageProfilesFragmentInjector
import actiondialog.ActionDialogFragment
import no.rensavo.presentation.common.view.clearAppBarCallback
import no.rensavo.presentation.common.view.setVisibleOrGone
import app.lifecycle.observe
import app.screen.ReleasePositionScreen
import app.screen.RouteDestination
import app.ui.view.setVisible
import app.concurrent.fragmentViewBinding

@AndroidEntryPoint
class BookmarksFragment : BaseFragment(R.layout.fragment_bookmarks) {

    companion object {
        private const val STREAM_ONLY_ON_WIFI_ERROR_CALLBACK = "stream_only_on_wifi_dialog"
        /**
         * Bundle key for the bookmark id. observeState writes it into the Wi-Fi dialog's args, and
         * the result listener reads it back.
         */
        private const val ARG_BOOKMARK_ID = "bookmark_id"
    }

    override fun getScreenName() = "bookmarks"

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    // Its getter is renamed for the JVM, where getScreenViewModel() is the base's.
    @get:JvmName("bookmarksViewModel")
    val screenViewModel by viewModels<BookmarksViewModel>()

    override fun getScreenViewModel() = screenViewModel

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this screen: the image loader and bars come from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
        // The formatters are rebuilt from the attaching context after injection, so these
        // instances are the ones that reach the adapter.
        durationFormatter = DurationFormatter(context)
        dateTimeFormatter = DateFormatter(context)
    }

    /**
     * The binding is null while there is no view, and each use goes through binding?.run, so late
     * callbacks do not touch the views.
     */
    private val binding by fragmentViewBinding(FragmentBookmarksBinding::bind)

    private var bookmarksAdapter by autoCleared<BookmarksAdapter>()

    override fun setupOptional() {
        // The result's button_action is cast to an Action, and only a positive answer proceeds.
        // requireNotNull throws if the returned args lack the bookmark id.
        setFragmentResultListener(STREAM_ONLY_ON_WIFI_ERROR_CALLBACK) { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive { args ->
                requireNotNull(args?.getString(ARG_BOOKMARK_ID)).also { bookmarkId ->
                    screenViewModel.viewModelScope.launch(Dispatchers.IO) {
                        screenViewModel.confirmStreamOnMeteredNetwork(bookmarkId)
                    }
                }
            }
        }
    }

    override fun setupViews() {
        bookmarksAdapter = BookmarksAdapter(
            durationFormatter = durationFormatter,
            dateFormatter = dateTimeFormatter,
            listener = { bookmark: Bookmark ->
                val position = bookmark.position
                if (position is PositionSnapshot.PlaybackPosition) {
                    // Audio positions start playback through the view model. Reader positions
                    // instead open the release at the saved place.
                    screenViewModel.viewModelScope.launch(Dispatchers.IO) {
                        screenViewModel.playFromBookmark(bookmark)
                    }
                } else if (position is PositionSnapshot.ReaderPosition) {
                    // The reader target copies the snapshot's selector and book ratio, and the
                    // screen pairs it with the view model's releaseId.
                    val target = ReaderPosition(
                        selector = position.readerPositionSelector,
                        bookRatio = position.readerPositionRatio
                    )
                    val screen = ReleasePositionScreen(screenViewModel.releaseId, target)
                    screenViewModel.router.navigate(RouteDestination(screen = screen))
                }
            },
            deleteListener = { bookmarkId: String ->
                screenViewModel.viewModelScope.launch(Dispatchers.IO) {
                    screenViewModel.deleteBookmark(
                        bookmarkId = bookmarkId
                    )
                }
            }
        )

        binding?.run {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            toolbar.title = arguments?.getString("release_title")
            // Checking the box deselects and unchecking selects, because selectAll is the inverse
            // of isChecked. For example, with three rows and the box checked, indices 0 to 2 are
            // each set unselected and the label reads select-all.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                checkBox.text = if (isChecked) {
                    getString(R.string.bookmarks_list_select_all)
                } else {
                    getString(R.string.bookmarks_list_deselect_all)
                }
                val selectAll = !isChecked
                val itemList = bookmarksAdapter.currentList
                for (index in itemList.indices) {
                    screenViewModel.selectBookmarkAtIndex(index, isSelected = selectAll)
                }
                // Rows are selectable only while at least one index remains selected. Every row is
                // then rebound, because each one's selection may have changed.
                bookmarksAdapter.selectable = screenViewModel.selectedIndices.isNotEmpty()
                bookmarksAdapter.notifyDataSetChanged()
            }
            recyclerView.apply {
                adapter = bookmarksAdapter
                addItemDecoration(SeparatorDecoration(requireContext()))
            }
        }
    }

    override fun observeState() {
        observe(screenViewModel.bookmarksLiveData) { bookmarks ->
            binding?.run {
                val isEmpty = bookmarks.isEmpty()
                placeholder.setVisible(isEmpty)
                checkBox.setVisible(!isEmpty)
                title.setVisible(!isEmpty)
                // The count is passed both to choose the plural form and as its format argument;
                // for 3 bookmarks, the form for 3 is used with "3".
                title.text = resources.getQuantityString(
                    R.plurals.bookmarks_title,
                    bookmarks.size,
                    bookmarks.size
                )
                recyclerView.setVisible(!isEmpty)
                appBar.clearAppBarCallback(!isEmpty)
                if (isEmpty) {
                    // If the box was unchecked, this change fires its listener. The listener
                    // deselects the indices of the list the adapter still holds, because
                    // submitList only runs after this block.
                    checkBox.isChecked = true
                    appBar.setExpanded(true, true)
                }
            }
            bookmarksAdapter.submitList(bookmarks)
        }
        observe(screenViewModel.errorEvent) { dispatchViewError(it) }
        observe(screenViewModel.loadingLiveData) { isLoading: Boolean ->
            binding?.run {
                loadingIndicator.setVisibleOrGone(isLoading)
            }
        }
        // The event's value is the bookmark id. It travels in the dialog's args so the positive
        // answer can confirm that same bookmark.
        observe(screenViewModel.playbackEvent) { bookmarkId ->
            showStreamOnlyOnWifiDialog(
                args = bundleOf(ARG_BOOKMARK_ID to bookmarkId)
            )
        }
        observe(screenViewModel.offlineEvent) { showOfflineAccessError() }
        observe(screenViewModel.meteredEvent) { showOnlineAccessError() }
        observe(screenViewModel.deleteEvent) { showConcurrentConsumptionError() }
    }
}
