package app.mybooks

import app.concurrent.fragmentViewBinding
import app.error.showConcurrentConsumptionError
import app.error.showOfflineAccessError
import app.error.showOnlineAccessError
import app.error.showStreamingRestrictedDialog
import app.lifecycle.autoCleared
import app.lifecycle.observe
import app.screen.DestinationFactory
import app.navigation.FavoritesDestination
import app.navigation.FinishedDestination
import app.navigation.NavigationDestination
import app.navigation.PurchasesDestination
import app.resources.dimen2
import app.resources.getBool
import app.resources.getDensity
import app.resources.getScreenWidth
import app.resources.integer
import app.view.setGone
import app.view.setOnDebouncedClickListener
import app.view.setTextOrGone
import app.view.setVisible
import no.rensavo.R
import app.catalog.ReleaseBundle
import no.rensavo.databinding.FragmentMyBooksSectionedBinding
import actiondialog.ActionDialogFragment
import errors.ViewError
import app.browse.ContentType
import app.ui.list.ScrollPositionHolder
import no.rensavo.presentation.common.recyclerview.SimpleSectionHeaderAdapter
import no.rensavo.presentation.common.recyclerview.addAdapterIfMissing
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

    override val viewModel: DashboardViewModel by viewModels()

    override val sectionKey: String = "library"


    private val binding by fragmentViewBinding(FragmentMyBooksSectionedBinding::bind)

    // Item width in pixels: a fixed dimension on tablets, otherwise derived from the screen width
    private val columnCount by lazy {
        with(requireContext()) {
            if (getBool(R.bool.is_tablet)) dimen2(R.dimen.release_grid_item_width)
            else {
                // For example, a screen width of 360 at density 2.0 gives 720.
                val density = getDensity()
                (getScreenWidth() * density).toInt()
            }
        }
    }
    private var screenContentAdapter by autoCleared<ConcatAdapter>()
    private var recentReleasesSectionAdapter by autoCleared<RecentReleaseSectionAdapter>()
    private var sectionItemAdapter by autoCleared<MyBooksSectionItemAdapter>()
    private var bookshelvesHeaderAdapter by autoCleared<SimpleSectionHeaderAdapter>()
    private var bookshelvesPlaceholderAdapter by autoCleared<BookshelvesPlaceholderAdapter>()
    private var bookshelvesAdapter by autoCleared<BookshelvesAdapterVertical>()
    lateinit var positionHandler: ScrollPositionHolder

    companion object {
        /**
         * Fully qualified class name, unique across fragments with the same simple name.
         */
        val TAG = MyBooksSectionFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // positionHandler must be assigned before onCreate runs; the lateinit property throws if
        // it is still unset here.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        positionHandler.saveState(outState)
    }

    override fun setupOptional() {
        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            val buttonAction = result.getSerializable("button_action") as ActionDialogFragment.Action
            buttonAction.ifPositive(AudioPlaybackSession(this))
        }
    }

    override fun setupViews() {
        recentReleasesSectionAdapter = RecentReleaseSectionAdapter(
            imageLoader, positionHandler, layoutInflater,
            RecentReleaseSectionAdapter.ItemConfiguration(
                columnCount,
                onItemSelected = viewModel::navigateToReleaseDetails,
                onActionClicked = ::performReleaseAction
            ), requireContext().integer(R.integer.library_bookshelf_item_size)
        )
        sectionItemAdapter = MyBooksSectionItemAdapter(layoutInflater, ::onSectionSelected)

        bookshelvesHeaderAdapter = SimpleSectionHeaderAdapter(
            SimpleSectionHeaderAdapter.ContinueListeningViewData(
                12,
                resources.getDimensionPixelSize(R.dimen.google_divider_size),
                resources.getDimensionPixelSize(R.dimen.google_divider_margin)
            ),
        ).apply {
            // Visible from the start and item 0 refreshed, so the header row renders as soon as it
            // is attached.
            isVisible = true
            notifyItemRangeChanged(0, 1, null)
        }
        bookshelvesPlaceholderAdapter = BookshelvesPlaceholderAdapter(layoutInflater)

        bookshelvesAdapter =
            BookshelvesAdapterVertical(
                layoutInflater,
                imageLoader,
                viewModel::navigateToBookshelfDetails
            )

        // Only the recent releases and section items exist at first; the bookshelf adapters are
        // appended later by bindBookshelves, which fixes the row order.
        screenContentAdapter = ConcatAdapter(
            recentReleasesSectionAdapter, sectionItemAdapter
        )
        binding?.run {
            button.setOnDebouncedClickListener {
                viewModel.navigator.open(
                    DestinationFactory.accountDestination()
                )
            }
            profileAvatar.setOnDebouncedClickListener {
                viewModel.navigator.open(
                    DestinationFactory.accountDestination()
                )
            }
            recyclerView.adapter = screenContentAdapter
            // With no item animator, count and list updates swap in place instead of running
            // change animations.
            recyclerView.itemAnimator = null
        }
    }

    override fun observeState() {
        viewModel.run {
            observe(navContainerState, ::handleActiveContainer)
            observe(totalBalance, sectionItemAdapter::submitBorrowedCount)
            observe(pendingCount, sectionItemAdapter::submitFavoritesCount)
            observe(cardCount, sectionItemAdapter::submitDownloadedCount)
            observe(pointCount, sectionItemAdapter::submitFinishedCount)
            observe(offerCount, sectionItemAdapter::submitReviewedCount)
            observe(balancesLoading, sectionItemAdapter::submitPurchasedCount)
            observe(borrowingEnabled, sectionItemAdapter::submitBorrowedAccessibility)
            observe(favouritesEnabled, sectionItemAdapter::submitFavoritesAccessibility)
            observe(purchasesEnabled, sectionItemAdapter::submitPurchasedAccessibility)

            viewModel.apply {
                observe(myBooksItems, ::bindRecentReleases)
                observe(coverImage, ::bindUserProfile)
                observe(releaseStatus, recentReleasesSectionAdapter::submitActiveRelease)
                observe(isLoading2, ::bindLoadingState)
                observe(balances, ::bindBookshelves)
                observe(syncLoading, ::bindCredits)
                observe(errorEvent, ::handleErrorEvent)
                observe(playReleaseEvent, ::showStreamOnlyOnWifiDialog)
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
        // Any other tag, including null, leaves the library untouched; the match is an exact,
        // case-sensitive string compare.
        if (tag != "My Books") return
        viewModel.apply {
            // A new refresh starts only when no job is stored or the stored one has finished; `!=
            // true` also covers a null job, so repeated activations while a refresh runs are
            // ignored.
            if (analytics?.isActive != true) {
                analytics =
                    viewModelScope.launch(Dispatchers.IO) {
                        refreshLibrary()
                    }
            }
        }
    }

    private fun bindRecentReleases(status: List<ReleaseStatus>) {
        recentReleasesSectionAdapter.releases = status
        // Only position 0 is refreshed, so the whole recent releases section is redrawn through
        // that single row.
        recentReleasesSectionAdapter.notifyItemRangeChanged(0, 1, null)
    }

    private fun bindUserProfile(details: ProfileViewData?) {
        binding?.run {
            // The account button and the avatar are mutually exclusive: the button shows only when
            // there is no profile.
            button.setVisible(details == null)
            profileAvatar.run {
                details?.also {
                    setVisible(true)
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

    private fun bindLoadingState(visible: Boolean) =
        binding?.progressIndicator?.setVisibleOrGone(visible)

    private fun bindBookshelves(balances: List<BookshelfItem>) {
        screenContentAdapter.also {
            // The header is added on the first bookshelf emission and never duplicated, so it
            // always sits right after the section items, with the list or the placeholder after
            // it.
            it.addAdapterIfMissing(bookshelvesHeaderAdapter, null)
            // The placeholder and the bookshelf list are swapped so that only one of them is ever
            // attached at a time.
            if (balances.isEmpty()) {
                it.removeAdapter(bookshelvesAdapter)
                it.addAdapterIfMissing(bookshelvesPlaceholderAdapter, null)
            } else {
                it.removeAdapter(bookshelvesPlaceholderAdapter)
                it.addAdapterIfMissing(bookshelvesAdapter, null)
            }
            // Submitted even when empty, so the bookshelf adapter never keeps stale shelves once
            // the placeholder takes over.
            bookshelvesAdapter.submit(balances)
        }
    }

    private fun bindCredits(content: Int?) {
        // A null count hides the counter text entirely instead of showing an empty label.
        binding?.counterText?.setTextOrGone(content?.toString())
    }

    private fun handleErrorEvent(state: ViewError) {
        showViewError(state)
    }

    private fun showStreamOnlyOnWifiDialog(releaseId: String) {
        showStreamingRestrictedDialog(
            args = bundleOf("release_id" to releaseId)
        )
    }

    private fun performReleaseAction(releaseBundle: ReleaseBundle) {
        viewModel.performReleaseAction(
            releaseBundle.release.id,
            releaseBundle.release.type
        )
    }

    private fun onSectionSelected(content: SectionItemViewData) {
        when (content) {
            is SectionItemViewData.DownloadedBadge -> viewModel.router.navigate(
                DestinationFactory.viewDestination(
                    ContentType.DOWNLOADED
                )
            )

            is SectionItemViewData.PurchasedBadge -> {
                // The beta features setting is read at click time, so toggling it changes the
                // purchases destination without rebuilding the section list.
                viewModel.router.navigate(
                    if (viewModel.userSettings.value.isBetaFeatures)
                        NavigationDestination(screen = PurchasesDestination())
                    else DestinationFactory.viewDestination(
                        ContentType.PURCHASED
                    )
                )
            }

            is SectionItemViewData.FinishedBadge -> viewModel.router.navigate(
                NavigationDestination(
                    tag = ReleaseCollectionFragment.TAG,
                    screen = FinishedDestination(0)
                )
            )

            is SectionItemViewData.ReviewedBadge -> viewModel.router.navigate(
                DestinationFactory.viewDestination(
                    ContentType.REVIEWED
                )
            )

            is SectionItemViewData.BorrowedBadge -> viewModel.router.navigate(
                DestinationFactory.viewDestination(
                    ContentType.BORROWED
                )
            )

            is SectionItemViewData.FavoritesBadge -> viewModel.router.navigate(
                NavigationDestination(
                    tag = ReleaseCollectionFragment.TAG,
                    screen = FavoritesDestination()
                )
            )
        }
    }
}
