package app.mybooks

import app.browse.ActivePlaybackItemViewData
import app.browse.ContentType
import app.browse.FilterType
import app.base.BaseViewModel2
import app.browse.MyBookItem
import errors.ViewError
import app.catalog.ReleaseBundle
import app.catalog.SortType
import app.concurrent.viewBinding
import app.dispatch.SortingOptionsStateHandler
import app.fragment.autoclear.autoCleared
import app.format.DateFormatter
import app.lifecycle.observe
import app.screen.DestinationFactory
import app.profile.ui.ProfileViewData
import presentation.fragment.showConcurrentConsumptionError
import presentation.fragment.showLoginDialog
import presentation.fragment.showOfflineAccessError
import presentation.fragment.showOnlineAccessError
import presentation.fragment.showStreamOnlyOnWifiDialog
import app.settings.ResourceFlags
import app.ui.list.DividerDecoration
import app.ui.list.HorizontalMarginItemDecoration
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.ui.list.setAdapterIfChanged
import app.ui.tabs.TabSelectionListener
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setTextOrGone
import app.ui.view.setVisible
import app.resources.getBoolean
import app.resources.getDimensionPixelSize
import app.resources.getIntegerResource
import app.resources.getScreenWidth
import app.screen.releaseDestination
import no.rensavo.R
import bookshelf.add.ReleaseVerticalAdapter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.databinding.FragmentMyBooksExpandedBinding
import actiondialog.ActionDialogFragment
import no.rensavo.presentation.common.view.setTabTextAppearance

@AndroidEntryPoint
class MyBooksExpandedFragment : BaseMyBooksFragment() {
    /**
     * The same instance is restored in onCreate, saved in onSaveInstanceState and passed to
     * sortingOptionsAdapter, so the chosen sort option survives recreation.
     */
    @Inject lateinit var sortingOptionsStateHandler: SortingOptionsStateHandler
    /**
     * Its debugLogging flag is read twice: setupViews uses it to choose filter tabs or the title,
     * and it is passed on to ReleaseVerticalAdapter.
     */
    @Inject lateinit var featureRouter: ResourceFlags
    @Inject lateinit var dateTimeFormatter: DateFormatter

    /**
     * This is also what getScreenViewModel returns, so the base class and this fragment share one
     * view model.
     */
    internal val viewModel by viewModels<MyBooksExpandedViewModel>()

    override fun getScreenViewModel(): BaseViewModel2 = viewModel

    /**
     * The binding is nullable, and every use goes through ?. so a callback that arrives without a
     * view does nothing.
     */
    private val binding: FragmentMyBooksExpandedBinding? by viewBinding(FragmentMyBooksExpandedBinding::bind)

    /**
     * All five adapters are assigned only in setupViews. The observers registered in observeState
     * read them, so values must not be delivered before setupViews has run.
     */
    private var recentReleaseAdapter: RecentReleaseAdapter by autoCleared()
    private var recentReleasePlaceholderAdapter: SpacerAdapter by autoCleared()
    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()
    private var releaseAdapter: ReleaseVerticalAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()

    /**
     * getScreenName returns this value.
     */
    private val screenName = "library"

    // Fixed size from resources when the flag is set, otherwise derived from the screen.
    private val columnCount by lazy {
        // The lazy block calls requireContext on its first read, so that read must happen while
        // the fragment is attached. Here it is first read in setupViews.
        val context = requireContext()
        // On a tablet a fixed pixel width is used. Otherwise the screen width is scaled by
        // density: for example, a width of 360 and a density of 2.0 give 720.
        if (context.getBoolean(R.bool.is_tablet)) {
            context.getDimensionPixelSize(R.dimen.release_grid_item_width)
        } else {
            val density = context.resources.displayMetrics.density
            (context.getScreenWidth() * density).toInt()
        }
    }

    /**
     * The lazy delegate keeps one listener for the fragment's lifetime. An unselected tab gets its
     * style reset by TabStyleApplier, and a selection is passed on to FilterTabSelectListener.
     */
    private val tabSelectionListener: TabSelectionListener by lazy {
        TabSelectionListener(
            onTabUnselected = TabStyleApplier,
            onSelected = FilterTabSelectListener(this),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state is restored here, before setupViews builds sortingOptionsAdapter from the
        // handler, so the adapter starts with the restored option.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the sorting state is written to the bundle.
        sortingOptionsStateHandler.saveState(outState)
    }

    override fun getScreenName(): String = screenName

    override fun setupOptional() {
        // The positive button of the login dialog runs LoginNavigationHandler. The cast throws if
        // the result bundle holds no Action under "button_action".
        setFragmentResultListener("login_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive(LoginNavigationHandler(this))
        }

        // The result of the dialog opened by showStreamOnlyOnWifiDialog comes back here, and a
        // positive choice runs ReleaseOpenHandler.
        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive(ReleaseOpenHandler(this))
        }
    }

    override fun setupViews() {
        binding?.let { binding ->
            val tabs = binding.filterTabs
            val title = binding.title
            if (featureRouter.debugLogging) {
                title.setVisible(false)
                tabs.setVisible(true)
                // The tab that is already selected is emphasized by hand, because the listener
                // added on the next line only reacts to later changes.
                tabs.getTabAt(tabs.selectedTabPosition)?.setTabTextAppearance(R.style.TabTextAppearanceEmphasized)
                tabs.addOnTabSelectedListener(tabSelectionListener)
            } else {
                title.setVisible(true)
                tabs.setVisible(false)
            }
        }

        // The recent-release adapter and the spacer share columnCount, so both lay out the row at
        // the same size.
        recentReleaseAdapter = RecentReleaseAdapter(imageLoader, columnCount, ::navigateToReleaseDetails, ::performReleaseAction)
        recentReleasePlaceholderAdapter = SpacerAdapter(columnCount, requireContext().getIntegerResource(R.integer.library_bookshelf_item_size))
        // A sort choice goes to onSort, which only stores it in savedStateHandle.
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(::onSort, sortingOptionsStateHandler, R.menu.menu_releases_sort)
        releaseAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter,
            imageLoader,
            featureRouter.debugLogging,
            ::navigateToReleaseDetails,
        )
        // Sorting options are inserted in front of the releases once there is something to sort.
        concatAdapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), releaseAdapter)
        binding?.apply {
            loginButton.setOnDebouncedClickListener(ClickHandler(this@MyBooksExpandedFragment))
            profileView.setOnDebouncedClickListener(SecondaryClickHandler(this@MyBooksExpandedFragment))
            // A new listener is added each time setupViews runs, and TypeTabSelectListener handles
            // the selection.
            typeTabs.addOnTabSelectedListener(TabSelectionListener(onSelected = TypeTabSelectListener(this@MyBooksExpandedFragment)))

            // The row starts with the spacer placeholder until bindRecentReleases receives a
            // non-empty list.
            recentReleases.adapter = recentReleasePlaceholderAdapter
            recentReleases.addItemDecoration(HorizontalMarginItemDecoration(requireContext(), false))
            (recentReleases.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // At first the concat adapter holds only releaseAdapter. bindReleases adds or removes
            // the sorting header.
            releases.adapter = concatAdapter
            releases.addItemDecoration(DividerDecoration(requireContext(), R.layout.list_item_button))
            (releases.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun observeState() {
        // Container changes are what start the library load, through handleActiveContainer.
        observe(viewModel.navContainerState, ::handleActiveContainer)
        observe(viewModel.myBooksItems, ::bindRecentReleases)
        observe(viewModel.books, ::bindReleases)
        observe(viewModel.balance, ::bindCredits)
        observe(viewModel.isBusy, ::bindDataProgress)
        // Any emission clears the release list, whatever its value.
        observe(viewModel.secondaryPageState) { releaseAdapter.submitList(null) }
        observe(viewModel.releaseStatus, ::bindActivePlaybackItem)
        observe(viewModel.coverImage, ::bindUserProfile)
        // Each emission opens the login dialog, and its result is handled by the "login_dialog"
        // listener in setupOptional.
        observe(viewModel.pageState) { showLoginDialog() }
        // The release id travels in the dialog arguments under "release_id".
        observe(viewModel.playReleaseEvent, ::showStreamOnlyOnWifiDialog)
        observe(viewModel.meteredWarningEvent) { showOfflineAccessError() }
        observe(viewModel.restrictedEvent) { showOnlineAccessError() }
        observe(viewModel.storageFullEvent) { showConcurrentConsumptionError() }
        observe(viewModel.errorEvent, ::handleErrorEvent)
    }

    private fun navigateToReleaseDetails(releaseId: String) {
        viewModel.router.navigateTo(DestinationFactory.releaseDestination(releaseId))
    }

    private fun performReleaseAction(releaseBundle: ReleaseBundle) {
        val release = releaseBundle.release
        // Only the release id and type reach the view model. The rest of the bundle is dropped.
        viewModel.performReleaseAction(release.id, release.type)
    }

    private fun onSort(sortType: SortType) {
        // The fragment starts no reload itself. It only writes the choice under "sort_type".
        viewModel.savedStateHandle.set("sort_type", sortType)
    }

    // Starts loading the library unless a load is still running.
    private fun handleActiveContainer(container: String?) {
        // Only the "My Books" container triggers a load. A repeat emission while loadJob is still
        // active starts nothing new.
        if (container == "My Books") {
            val myBooksViewModel = viewModel
            val job = myBooksViewModel.loadJob
            if (job == null || !job.isActive) {
                // The job runs in viewModelScope on Dispatchers.IO and is stored on the view
                // model, so it is not tied to this fragment's view. FetchDataRoutine is invoked
                // with the view model and the coroutine scope.
                myBooksViewModel.loadJob = myBooksViewModel.viewModelScope.launch(Dispatchers.IO) {
                    FetchDataRoutine(myBooksViewModel, this)()
                }
            }
        }
    }

    private fun bindRecentReleases(releases: List<ReleaseBundle>) {
        binding?.let { binding ->
            val recentReleases = binding.recentReleases
            if (releases.isEmpty()) {
                // With an empty list the spacer stays. setAdapterIfChanged avoids swapping in the
                // same adapter again.
                recentReleases.setAdapterIfChanged(recentReleasePlaceholderAdapter)
            } else {
                recentReleases.setAdapterIfChanged(recentReleaseAdapter)
                recentReleaseAdapter.submitList(releases)
            }
        }
    }

    private fun bindReleases(data: MyBookItem) {
        val releases = data.releases
        val isEmpty = releases.isEmpty()
        // The placeholder shows exactly when the list is empty, and its icon and texts come from
        // data.type.
        binding?.placeholder?.setVisible(isEmpty)
        if (isEmpty) {
            binding?.placeholder?.let { placeholderView ->
                val placeholder = data.type
                placeholderView.setIcon(placeholder.icon)
                placeholderView.setTitle(placeholder.title)
                placeholderView.setSubtitle(placeholder.subtitle)
            }
            // An empty list drops the sorting header. The contains check below keeps it from being
            // added twice, always at position 0.
            concatAdapter.removeAdapter(sortingOptionsAdapter)
        } else {
            if (!concatAdapter.adapters.contains(sortingOptionsAdapter)) {
                concatAdapter.addAdapter(0, sortingOptionsAdapter)
            }
        }
        // The list is submitted in both branches, so an empty result also clears old rows.
        releaseAdapter.submitList(releases)
    }

    private fun bindCredits(credits: Int?) {
        // A null balance hides the view instead of showing empty text.
        binding?.credits?.setTextOrGone(credits?.toString())
    }

    private fun bindDataProgress(isBusy: Boolean) {
        binding?.let { binding ->
            val progressBar = binding.progressBar
            if (isBusy) {
                progressBar.show()
            } else {
                progressBar.hide()
            }
        }
    }

    private fun bindActivePlaybackItem(item: ActivePlaybackItemViewData) {
        val adapter = recentReleaseAdapter
        // Every item is notified with the ACTIVE_ITEM payload, so rows rebind only the playback
        // state. With zero items the range is empty.
        adapter.activePlaybackItem = item
        adapter.notifyItemRangeChanged(0, adapter.itemCount, RecentReleaseAdapter.Payload.ACTIVE_ITEM)
    }

    private fun bindUserProfile(profile: ProfileViewData?) {
        binding?.let { binding ->
            binding.loginButton.setVisible(profile == null)
            val profileView = binding.profileView
            profile?.let {
                profileView.setVisible(true)
                profileView.bindAvatar(imageLoader, it.avatar?.image, it.username, R.drawable.cover_placeholder_panel)
            } ?: profileView.setGone()
        }
    }

    private fun handleErrorEvent(error: ViewError) = dispatchViewError(error)

    private fun showStreamOnlyOnWifiDialog(releaseId: String) {
        // This calls the extension overload with named args. The private overload takes a String,
        // so it does not call itself.
        showStreamOnlyOnWifiDialog(args = bundleOf("release_id" to releaseId))
    }

    companion object {
        @JvmStatic val TAG = MyBooksExpandedFragment::class.java.name

        /**
         * These are the filter values as a fixed ordered array: none, audio book, e-book.
         */
        @JvmStatic val filterTypes = arrayOf(
            FilterType.NONE,
            FilterType.AUDIO_BOOK,
            FilterType.E_BOOK,
        )
        /**
         * These are the content values as a fixed ordered array of four entries, starting with
         * ALL.
         */
        @JvmStatic val contentTypes = arrayOf(
            ContentType.ALL,
            ContentType.DOWNLOADED,
            ContentType.COMPLETED,
            ContentType.REVIEWED,
        )
    }
}
