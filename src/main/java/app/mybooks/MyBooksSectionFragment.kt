/*
 * Runs the library section of the My Books screen. It stacks several list adapters inside one
 * ConcatAdapter, feeds them from the view model's observable streams, and turns taps into router
 * navigation. setupViews creates every adapter and click handler, and observeState then binds
 * view-model streams to the adapters assigned there. The recent-releases and section-badge
 * adapters are always present. The bookshelf header, and either a placeholder or the shelf
 * adapter, are added only once the cards stream emits. Scroll positions are kept in
 * positionHandler, restored in onCreate and written back in onSaveInstanceState.
 */
package app.mybooks

import app.concurrent.fragmentViewBinding
import presentation.fragment.showConcurrentConsumptionError
import presentation.fragment.showOfflineAccessError
import presentation.fragment.showOnlineAccessError
import presentation.fragment.showStreamOnlyOnWifiDialog
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.screen.DestinationFactory
import app.screen.FavoriteCollectionScreen
import app.screen.FinishedCollectionScreen
import app.screen.RouteDestination
import app.screen.ProtoEncoderScreen
import app.resources.getDimensionPixelSize
import app.resources.getBoolean
import app.resources.getScreenWidth
import app.resources.getIntegerResource
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setTextOrGone
import app.ui.view.setVisible
import no.rensavo.R
import app.base.BaseViewModel2
import app.catalog.ReleaseBundle
import app.catalog.ReleaseGroupMetaData
import no.rensavo.databinding.FragmentMyBooksSectionedBinding
import actiondialog.ActionDialogFragment
import errors.ViewError
import app.browse.ContentType
import app.ui.list.ScrollPositionHolder
import no.rensavo.presentation.common.recyclerview.SimpleSectionHeaderAdapter
import app.ui.list.addAdapterIfAbsent
import no.rensavo.presentation.common.view.setVisibleOrGone
import app.profile.ui.ProfileViewData
import presentation.editable.ReleaseCollectionFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyBooksSectionFragment : BaseMyBooksSectionFragment() {

    /**
     * Scoped to this fragment by viewModels(), and also handed to the base class as the screen
     * view model.
     */
    internal val viewModel: DashboardViewModel by viewModels()

    private val sectionKey: String = "library"

    /**
     * The screen name is the fixed key "library".
     */
    override fun getScreenName(): String = sectionKey

    override fun getScreenViewModel(): BaseViewModel2 = viewModel


    /**
     * The binding is read with safe calls throughout, so a view update that arrives while no view
     * exists does nothing.
     */
    private val binding by fragmentViewBinding(FragmentMyBooksSectionedBinding::bind)

    // Item width in pixels: a fixed dimension on tablets, otherwise derived from the screen width
    private val columnCount by lazy {
        with(requireContext()) {
            if (getBoolean(R.bool.is_tablet)) getDimensionPixelSize(R.dimen.release_grid_item_width)
            else {
                // For example, a screen width of 360 with a density of 2.0 gives 720.
                val density = resources.displayMetrics.density
                (getScreenWidth() * density).toInt()
            }
        }
    }
    /**
     * Each adapter below is assigned in setupViews, so every newly created view gets its own set.
     */
    private var screenContentAdapter by autoCleared<ConcatAdapter>()
    private var recentReleasesSectionAdapter by autoCleared<ItemListAdapter>()
    private var sectionItemAdapter by autoCleared<MyBooksSectionItemAdapter>()
    private var bookshelvesHeaderAdapter by autoCleared<SimpleSectionHeaderAdapter>()
    private var bookshelvesPlaceholderAdapter by autoCleared<PlaceholderAdapter>()
    private var bookshelvesAdapter by autoCleared<ReleaseGroupAdapter>()
    /**
     * Must be assigned before onCreate runs, because onCreate reads it right after super.onCreate.
     */
    lateinit var positionHandler: ScrollPositionHolder

    companion object {
        val TAG = MyBooksSectionFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a first launch and holds the earlier positions after
        // recreation.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the positions in outState so that restoreState in onCreate can read them back.
        positionHandler.saveState(outState)
    }

    override fun setupOptional() {
        // The result's "button_action" entry is read as an ActionDialogFragment.Action, and
        // ReleaseIdArgumentHandler runs only on the positive choice.
        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            val buttonAction = result.get("button_action") as ActionDialogFragment.Action
            buttonAction.ifPositive(ReleaseIdArgumentHandler(this))
        }
    }

    override fun setupViews() {
        // Uses columnCount for the item size; tapping an item opens release details, while an
        // item's action button goes through performReleaseAction.
        recentReleasesSectionAdapter = ItemListAdapter(
            imageLoader, positionHandler, layoutInflater,
            ItemListAdapter.ItemConfiguration(
                columnCount,
                onItemClick = viewModel::navigateToReleaseDetails,
                onItemActionClick = ::performReleaseAction
            ), requireContext().getIntegerResource(R.integer.library_bookshelf_item_size)
        )
        // Badge taps are routed through onSectionSelected.
        sectionItemAdapter = MyBooksSectionItemAdapter(layoutInflater, ::onSectionSelected)

        // The divider size and margin come from dimension resources; the header is made visible
        // and its first row is refreshed at once.
        bookshelvesHeaderAdapter = SimpleSectionHeaderAdapter(
            SimpleSectionHeaderAdapter.ContinueListeningViewData(
                12,
                resources.getDimensionPixelSize(R.dimen.google_divider_size),
                resources.getDimensionPixelSize(R.dimen.google_divider_margin)
            ),
        ).apply {
            isVisible = true
            notifyItemRangeChanged(0, 1, null)
        }
        bookshelvesPlaceholderAdapter = PlaceholderAdapter(layoutInflater)

        bookshelvesAdapter =
            ReleaseGroupAdapter(
                imageLoader,
                viewModel::navigateToBookshelfDetails
            )

        // Starts with only two sections; bindBookshelves appends the bookshelf header and content
        // later.
        screenContentAdapter = ConcatAdapter(
            recentReleasesSectionAdapter, sectionItemAdapter
        )
        binding?.run {
            // The button and the avatar both open the account destination, and bindUserProfile
            // shows only one of them at a time.
            button.setOnDebouncedClickListener {
                viewModel.router.navigateTo(
                    DestinationFactory.accountDestination()
                )
            }
            profileAvatar.setOnDebouncedClickListener {
                viewModel.router.navigateTo(
                    DestinationFactory.accountDestination()
                )
            }
            recyclerView.adapter = screenContentAdapter
            // With no item animator, the repeated notifyItemRangeChanged calls redraw rows without
            // change animations.
            recyclerView.itemAnimator = null
        }
    }

    override fun observeState() {
        viewModel.run {
            // Each container change may start a data refresh through handleActiveContainer.
            observe(navContainerState, ::handleActiveContainer)
            // Each count and enabled flag goes straight to the matching submit method of
            // sectionItemAdapter, paired as written.
            observe(totalBalance, sectionItemAdapter::submitBorrowedCount)
            observe(pendingCount, sectionItemAdapter::submitFavoritesCount)
            observe(expiredCount, sectionItemAdapter::submitDownloadedCount)
            observe(cardCount, sectionItemAdapter::submitFinishedCount)
            observe(pointCount, sectionItemAdapter::submitReviewedCount)
            observe(offerCount, sectionItemAdapter::submitPurchasedCount)
            observe(borrowingEnabled, sectionItemAdapter::submitBorrowedAccessibility)
            observe(favouritesEnabled, sectionItemAdapter::submitFavoritesAccessibility)
            observe(purchasesEnabled, sectionItemAdapter::submitPurchasedAccessibility)

            // Same receiver as the outer run block; these bindings depend on the adapters and
            // views set up in setupViews.
            viewModel.apply {
                observe(myBooksItems, ::bindRecentReleases)
                observe(coverImage, ::bindUserProfile)
                observe(releaseStatus, recentReleasesSectionAdapter::submitActiveRelease)
                observe(isLoading, ::bindLoadingState)
                observe(cards, ::bindBookshelves)
                observe(balances, ::bindCredits)
                observe(errorEvent, ::handleErrorEvent)
                observe(playReleaseEvent, ::showStreamOnlyOnWifiDialog)
                // These three events show fixed messages and ignore any payload.
                observe(meteredWarningEvent) {
                    showOfflineAccessError()
                }
                observe(restrictedEvent) {
                    showOnlineAccessError()
                }
                observe(storageFullEvent) {
                    showConcurrentConsumptionError()
                }
            }
        }
    }

    // Refreshes the library when the My Books container becomes active, unless a refresh is still running
    private fun handleActiveContainer(tag: String?) {
        if (tag != "My Books") return
        viewModel.apply {
            // A null job or a finished job starts a new load; two quick "My Books" emissions
            // during a load start only one fetch.
            if (loadJob?.isActive != true) {
                loadJob =
                    viewModelScope.launch(Dispatchers.IO) {
                        // Runs on the IO dispatcher inside viewModelScope and receives the view
                        // model itself.
                        fetchData(this@apply)
                    }
            }
        }
    }

    private fun bindRecentReleases(status: List<ReleaseBundle>) {
        // Replaces the whole item list, but only position 0 of this adapter is notified.
        recentReleasesSectionAdapter.items = status
        recentReleasesSectionAdapter.notifyItemRangeChanged(0, 1, null)
    }

    private fun bindUserProfile(details: ProfileViewData?) {
        binding?.run {
            // With no profile, only the button is shown; with a profile, the button is hidden and
            // the avatar is drawn.
            button.setVisible(details == null)
            profileAvatar.run {
                details?.also {
                    setVisible(true)
                    // Passes the avatar image, which may be null, the username and default_avatar
                    // as the drawable resource.
                    bindAvatar(
                        imageLoader,
                        it.avatar?.image,
                        it.username,
                        R.drawable.default_avatar
                    )
                } ?: setGone()

            }
        }
    }

    /**
     * Shows the progress indicator while loading and removes it from layout otherwise.
     */
    private fun bindLoadingState(visible: Boolean) =
        binding?.progressIndicator?.setVisibleOrGone(visible)

    private fun bindBookshelves(balances: List<ReleaseGroupMetaData>) {
        screenContentAdapter.also {
            // The header is added on the first emission and never removed afterwards.
            it.addAdapterIfAbsent(bookshelvesHeaderAdapter, null)
            // An empty list swaps in the placeholder; for example, three groups replace the
            // placeholder with the shelf adapter.
            if (balances.isEmpty()) {
                it.removeAdapter(bookshelvesAdapter)
                it.addAdapterIfAbsent(bookshelvesPlaceholderAdapter, null)
            } else {
                it.removeAdapter(bookshelvesPlaceholderAdapter)
                it.addAdapterIfAbsent(bookshelvesAdapter, null)
            }
            // Always submitted, even when the list is empty and the shelf adapter has been
            // removed, so its list never holds stale groups.
            bookshelvesAdapter.submitList(balances)
        }
    }

    private fun bindCredits(content: Int?) {
        // A null count passes null to setTextOrGone; a count of 5 passes "5".
        binding?.counterText?.setTextOrGone(content?.toString())
    }

    private fun handleErrorEvent(state: ViewError) {
        // Passes the error unchanged to the base class handler.
        dispatchViewError(state)
    }

    private fun showStreamOnlyOnWifiDialog(releaseId: String) {
        // The release id travels in the dialog arguments under "release_id".
        showStreamOnlyOnWifiDialog(
            args = bundleOf("release_id" to releaseId)
        )
    }

    private fun performReleaseAction(releaseBundle: ReleaseBundle) {
        // Passes only the release's id and type from the bundle.
        viewModel.performReleaseAction(
            releaseBundle.release.id,
            releaseBundle.release.type
        )
    }

    private fun onSectionSelected(content: LibraryItemBadge) {
        // Downloaded, Reviewed and Borrowed open a viewDestination for their ContentType; Finished
        // and Favorites open collection screens under ReleaseCollectionFragment.TAG.
        when (content) {
            is LibraryItemBadge.DownloadedBadge -> viewModel.router.navigateTo(
                DestinationFactory.viewDestination(
                    ContentType.DOWNLOADED
                )
            )

            is LibraryItemBadge.PurchasedBadge -> {
                // When betaFeatures is true, Purchased opens ProtoEncoderScreen; otherwise it
                // opens the PURCHASED view destination.
                viewModel.router.navigateTo(
                    if (viewModel.featureRouter.betaFeatures)
                        RouteDestination(screen = ProtoEncoderScreen())
                    else DestinationFactory.viewDestination(
                        ContentType.PURCHASED
                    )
                )
            }

            is LibraryItemBadge.FinishedBadge -> viewModel.router.navigateTo(
                RouteDestination(
                    tag = ReleaseCollectionFragment.TAG,
                    screen = FinishedCollectionScreen(0)
                )
            )

            is LibraryItemBadge.ReviewedBadge -> viewModel.router.navigateTo(
                DestinationFactory.viewDestination(
                    ContentType.REVIEWED
                )
            )

            is LibraryItemBadge.BorrowedBadge -> viewModel.router.navigateTo(
                DestinationFactory.viewDestination(
                    ContentType.BORROWED
                )
            )

            is LibraryItemBadge.FavoritesBadge -> viewModel.router.navigateTo(
                RouteDestination(
                    tag = ReleaseCollectionFragment.TAG,
                    screen = FavoriteCollectionScreen()
                )
            )
        }
    }
}
