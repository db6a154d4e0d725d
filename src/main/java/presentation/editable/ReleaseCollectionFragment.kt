/*
 * Shows one editable release collection (wishlist, favorites or finished, picked by a fragment
 * argument) as a list, and lets the user sort it, filter it, open a release or remove one. The
 * release list runs through a ConcatAdapter, and a sorting-options header sits in front of it only
 * while there are releases. Sort and filter choices go into the view model's saved state.
 * Releases, loading, filters and errors come back through the observers in observeState. The
 * root-screen instance also follows the active container and shows the user's avatar.
 */
package presentation.editable

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import app.concurrent.viewBinding
import app.dispatch.SortingOptionsStateHandler
import app.format.DateFormatter
import app.fragment.autoclear.autoCleared
import app.fragment.autoclear.putBundleArgs
import app.lifecycle.observe
import args.FragmentArgs
import app.placeholder.CollectionPlaceholder
import app.screen.DestinationFactory
import app.settings.ResourceFlags
import comparison.ComparableUtils
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSortType
import app.databinding.SwitchBinding
import app.screen.releaseDestination
import app.screen.screenDestination
import no.rensavo.databinding.FragmentEditableReleaseCollectionBinding
import errors.ViewError
import app.ui.list.DividerDecoration
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import no.rensavo.presentation.common.view.enablePersistentState
import no.rensavo.presentation.common.view.setVisibleOrGone
import no.rensavo.presentation.common.view.toggleVisibility
import app.profile.ui.ProfileViewData
import presentation.editable.BaseHiltFragment
import presentation.fragment.argument

@AndroidEntryPoint
class ReleaseCollectionFragment : BaseHiltFragment() {
    override fun getScreenName() = "release_collection"

    val viewModel: EditableReleaseCollectionViewModel by viewModels()

    override fun getScreenViewModel() = viewModel

    private val binding by viewBinding(FragmentEditableReleaseCollectionBinding::bind)

    internal var editableReleaseAdapter by autoCleared<ReleaseItemAdapter>()
    private var sortingOptionsAdapter by autoCleared<ReleaseSortingOptionsAdapter>()
    private var concatAdapter by autoCleared<ConcatAdapter>()

    /**
     * Both are read lazily from the arguments bundle, under the same keys that newInstance writes.
     */
    private val editableReleaseType by lazy { argument<CollectionType>(EDITABLE_RELEASE_TYPE) }
    private val isRootScreen by lazy { argument<Boolean>(IS_ROOT_SCREEN) }

    @Inject
    lateinit var sortingOptionsStateHandler: SortingOptionsStateHandler

    @Inject
    lateinit var featureRouter: ResourceFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler restores its state here and saves it in onSaveInstanceState. The same
        // handler is passed to the sorting adapter as its stateHolder.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This saves only the sorting handler's state into outState.
        sortingOptionsStateHandler.saveState(outState)
    }

    override fun setupViews() {
        if (isRootScreen) {
            // On the root screen the toolbar shows no navigation icon. Other instances keep the
            // icon and go back through the activity's dispatcher.
            binding?.toolbar?.navigationIcon = null
        }

        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            onClick = ::onSort,
            stateHolder = sortingOptionsStateHandler,
            menuRes = R.menu.menu_releases_sort,
        )

        // A title click opens the release's details and a subtitle click removes the release from
        // this collection. Release types are shown only when the debugLogging flag is set.
        editableReleaseAdapter = ReleaseItemAdapter(
            dateTimeFormatter = dateTimeFormatter,
            coverLoader = imageLoader,
            showReleaseType = featureRouter.debugLogging,
            onTitleClick = ::navigateToReleaseDetails,
            onSubtitleClick = ::removeFromCollection,
        )
        // At first the ConcatAdapter holds only the release adapter, and bindReleases inserts the
        // sorting header later. With isolateViewTypes set to false, the child adapters share view
        // type ids, so those ids must not clash.
        concatAdapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), editableReleaseAdapter)

        binding?.let {
            it.profileAvatar.setOnDebouncedClickListener {
                viewModel.router.navigate(DestinationFactory.screenDestination())
            }
            it.filterView.setReleaseTypeSelectedListener {
                // The inner `it` is the selected release type, not the binding. It is stored under
                // FILTER_TYPE in the view model's saved state.
                viewModel.savedState[FILTER_TYPE] = it
            }

            it.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            // The toggle listener gets the delete-mode row's binding and this fragment.
            it.checkbox.setOnCheckedChangeListener(ToggleCheckedListener(SwitchBinding.bind(it.deleteModeRow), this))

            // Both `when` blocks are expressions with no else branch, so every CollectionType
            // value needs a branch in each.
            val emptyTitle = when (editableReleaseType) {
                CollectionType.WISHLIST -> R.string.empty_view_title_wishlist
                CollectionType.FAVORITES -> R.string.empty_view_title_favorites
                CollectionType.FINISHED -> R.string.empty_view_title_finished
            }
            it.emptyPlaceholderTitle.setText(emptyTitle)

            val emptyState = when (editableReleaseType) {
                CollectionType.WISHLIST -> CollectionPlaceholder.WISHLIST
                CollectionType.FAVORITES -> CollectionPlaceholder.FAVORITE
                CollectionType.FINISHED -> CollectionPlaceholder.FINISHED
            }
            it.placeholder.apply {
                setIcon(emptyState.icon)
                setTitle(emptyState.title)
                setSubtitle(emptyState.subtitle)
            }

            it.recyclerView.apply {
                adapter = concatAdapter
                addItemDecoration(DividerDecoration(requireContext(), R.layout.item_editable_release))
                // A null item animator means list updates from submitList show no change
                // animations.
                itemAnimator = null
            }
        }
    }

    override fun observeState() {
        // Only the root screen follows the active container and shows the user profile
        if (isRootScreen) {
            observe(viewModel.navigationState, action = ::handleActiveContainer)
            observe(viewModel.currentRelease, action = ::bindUserProfile)
        }

        observe(viewModel.releases, action = ::bindReleases)
        observe(viewModel.loadingState, action = ::bindLoadingState)
        // The filter view is updated only when the filtered value actually differs from the last
        // one.
        observe(viewModel.filteredReleases.distinctUntilChanged(), action = { binding?.filterView?.setFilters(it) })
        observe(viewModel.eventChannel, action = ::handleErrorEvent)
    }

    private fun onSort(sortType: ReleaseSortType) {
        // The chosen sort type is stored under SORT_TYPE in the view model's saved state.
        viewModel.savedState[SORT_TYPE] = sortType
    }

    private fun navigateToReleaseDetails(releaseId: String) {
        viewModel.router.navigate(DestinationFactory.releaseDestination(releaseId))
    }

    private fun removeFromCollection(id: String) {
        val collectionViewModel = viewModel
        // This branches on the view model's own editableReleaseType, not on this fragment's
        // argument. The work runs on Dispatchers.IO in viewModelScope, so it keeps running after
        // the view is destroyed until the view model is cleared.
        when (collectionViewModel.editableReleaseType) {
            CollectionType.WISHLIST -> collectionViewModel.viewModelScope.launch(Dispatchers.IO) {
                collectionViewModel.removeFromWishlist(id)
            }
            CollectionType.FAVORITES -> collectionViewModel.viewModelScope.launch(Dispatchers.IO) {
                collectionViewModel.removeFromFavorites(id)
            }
            CollectionType.FINISHED -> collectionViewModel.viewModelScope.launch(Dispatchers.IO) {
                collectionViewModel.removeFromFinished(id)
            }
        }
    }

    private fun handleActiveContainer(containerName: String?) {
        // Only an exact match on the container name "Wishlist" triggers a refresh. Any other name,
        // or null, does nothing.
        if (containerName == "Wishlist") {
            val collectionViewModel = viewModel
            collectionViewModel.launchUnique(collectionViewModel.refreshJob) { collectionViewModel.refresh() }
        }
    }

    private fun bindUserProfile(profileViewData: ProfileViewData?) {
        binding?.let {
            // With no profile the avatar is hidden. Otherwise it is shown, and ic_account is the
            // item background.
            when (profileViewData) {
                null -> it.profileAvatar.setGone()

                else -> {
                    it.profileAvatar.setVisibleOrGone(visible = true)
                    it.profileAvatar.bindAvatar(
                        imageLoader = imageLoader,
                        profileImagesMap = profileViewData.avatar?.image,
                        username = profileViewData.username,
                        itemBackgroundResId = R.drawable.ic_account,
                    )
                }
            }
        }
    }

    private fun bindReleases(releases: List<ReleaseBundle>) {
        val isEmpty = releases.isEmpty()

        binding?.let {
            // The app bar keeps persistent state only while the list has items.
            it.appBar.enablePersistentState(!isEmpty)

            when {
                isEmpty -> {
                    // An empty list removes the sorting header, unchecks and hides the delete-mode
                    // checkbox, expands the app bar and shows the placeholder.
                    concatAdapter.removeAdapter(sortingOptionsAdapter)

                    it.checkbox.isChecked = false
                    it.appBar.setExpanded(true, true)
                }

                else -> {
                    // The contains check stops the header from being added twice. For example,
                    // emissions of [a, b] and then [c] insert it once, at index 0, above the
                    // releases.
                    if (!concatAdapter.adapters.contains(sortingOptionsAdapter)) {
                        concatAdapter.addAdapter(0, sortingOptionsAdapter)
                    }
                }
            }

            it.placeholder.setVisibleOrGone(visible = isEmpty)
            it.checkbox.setVisibleOrGone(visible = !isEmpty)
        }

        // The list is submitted after the header and visibility changes on every emission,
        // including an empty one.
        editableReleaseAdapter.submitList(releases)
    }

    /**
     * The progress view's visibility follows the loading flag.
     */
    private fun bindLoadingState(isLoading: Boolean) = binding?.progress?.toggleVisibility(isLoading)

    private fun handleErrorEvent(error: ViewError) {
        // Error events from the view model go to the shared view-error dispatch.
        dispatchViewError(error)
    }

    companion object {
        /**
         * The tag is the fully qualified class name.
         */
        val TAG: String = ReleaseCollectionFragment::class.java.name

        private const val EDITABLE_RELEASE_TYPE = "editable_release_type"
        private const val IS_ROOT_SCREEN = "is_root_screen"
        private const val SORT_TYPE = "sort_type"
        private const val FILTER_TYPE = "filter_type"

        /**
         * This writes the collection type and root flag under the keys read lazily above. It also
         * puts the transition info taken from args onto the fragment.
         */
        fun newInstance(editableReleaseType: CollectionType, isRootScreen: Boolean, args: FragmentArgs) = ReleaseCollectionFragment().apply {
            putBundleArgs(EDITABLE_RELEASE_TYPE to editableReleaseType, IS_ROOT_SCREEN to isRootScreen)
            ComparableUtils.putTransitionInfo(this, args)
        }
    }
}
