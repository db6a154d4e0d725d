/*
 * Shows the releases of one release group, which is either a fixed library category passed in the
 * "release_group_type" argument or a group whose name and description come from the view model.
 * setupViews builds a ConcatAdapter that starts with only the release adapter, and bindReleases
 * puts the sorting-options header at position 0 only while the list is non-empty, otherwise
 * showing the placeholder view. Sort choices are written to the view model's saved state under
 * "sort_type", and filter choices go to filterReleases. The sorting handler's state is restored in
 * onCreate and saved in onSaveInstanceState.
 */
package app.dialog

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import app.browse.ContentType
import no.rensavo.R
import viewdata.ReleaseCollectionPlaceholderViewData
import app.concurrent.fragmentViewBinding
import app.dispatch.SortingOptionsStateHandler
import app.format.DateFormatter
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.settings.ResourceFlags
import app.ui.list.DividerDecoration
import app.ui.list.addAdapterIfAbsent
import app.ui.view.setGone
import app.ui.view.setGoneAnimate
import app.ui.view.setVisible
import app.ui.view.setVisibleAnimate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.catalog.ReleaseSortType
import no.rensavo.databinding.FragmentReleaseGroupBinding
import actiondialog.ActionDialogFragment
import errors.ViewError
import app.browse.FilterType
import app.browse.ReleaseInfo
import app.catalog.ReleaseBundle
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import no.rensavo.presentation.common.view.clearAppBarCallback
import bookshelf.add.ReleaseVerticalAdapter
import app.dialog.ScreenFragmentBase
import presentation.fragment.showEntityNotFoundError

@AndroidEntryPoint
class ReleaseGroupFragment : ScreenFragmentBase() {

    @Inject
    lateinit var sortingOptionsStateHandler: SortingOptionsStateHandler

    @Inject
    lateinit var featureRouter: ResourceFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    private val viewModel: ReleaseGroupViewModel by viewModels()

    override fun getScreenViewModel(): ReleaseGroupViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with save in onSaveInstanceState, so the chosen sorting option comes back after
        // the fragment is recreated; savedInstanceState is null on first creation.
        sortingOptionsStateHandler.restore(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the sorting-options state into the bundle that onCreate later hands to restore.
        sortingOptionsStateHandler.save(outState)
    }

    override fun getScreenName(): String = "release_collection"

    // region state
    private val binding: FragmentReleaseGroupBinding? by fragmentViewBinding(FragmentReleaseGroupBinding::bind)

    /**
     * These adapters are assigned in setupViews; concatAdapter gains sortingOptionsAdapter only
     * through bindReleases.
     */
    private var sortingOptionsAdapter: ReleaseSortingOptionsAdapter by autoCleared()

    private var releaseGroupReleaseAdapter: ReleaseVerticalAdapter by autoCleared()

    private var concatAdapter: ConcatAdapter by autoCleared()

    /**
     * Null when the argument is absent or is not a ContentType; then the title comes from
     * releaseGroupInfo and the placeholder view keeps its defaults.
     */
    private val releaseGroupType: ContentType? by lazy {
        arguments?.get("release_group_type") as? ContentType
    }

    private val releaseGroupViewData: ReleaseCollectionPlaceholderViewData? by lazy {
        releaseGroupType?.let { ReleaseCollectionPlaceholderViewData.from(it) }
    }

    // endregion

    // region lifecycle

    override fun setupOptional() {
        // The dialog result carries the pressed action under "button_action"; only a positive
        // choice tells the view model the not-found error was confirmed.
        setFragmentResultListener("entity_not_found_error_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action)
                .ifPositive { viewModel.onNotFoundConfirmed() }
        }
    }

    override fun setupViews() {
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            onClick = ::onSort,
            stateHolder = sortingOptionsStateHandler,
            menuRes = R.menu.menu_releases_sort
        )

        // Release dates are shown only when the debugLogging flag is on, and a tapped release goes
        // to navigateToReleaseDetails.
        releaseGroupReleaseAdapter = ReleaseVerticalAdapter(
            dateFormatter = dateTimeFormatter,
            imageLoader = imageLoader,
            showDate = featureRouter.debugLogging,
            onReleaseClick = viewModel::navigateToReleaseDetails
        )

        // With view-type isolation off, the view types RecyclerView sees are the ones the child
        // adapters report, so the DividerDecoration skip list can match R.layout.list_item_button
        // by value.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            releaseGroupReleaseAdapter
        )

        binding?.apply {
            toolbar.setNavigationOnClickListener { viewModel.onNavigateUp() }
            recyclerView.apply {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                adapter = concatAdapter
                addItemDecoration(
                    DividerDecoration(
                        context = requireContext(),
                        skipViewTypes = *intArrayOf(R.layout.list_item_button)
                    )
                )
            }
            releaseGroupType?.let { contentType ->
                // Title string per content type ordinal
                when (contentType.ordinal) {
                    1 -> R.string.library_downloaded
                    2 -> R.string.library_finished
                    3 -> R.string.library_reviewed
                    4 -> R.string.library_borrowed
                    5 -> R.string.library_purchased
                    else -> null
                }
            }?.also { title ->
                binding?.title?.setText(title)
            }
            releaseGroupViewData?.let { data ->
                placeholderView.apply {
                    setTitle(data.title)
                    setSubtitle(data.subtitle)
                    setIcon(data.icon)
                }
            }
            releaseFilterView.setReleaseTypeSelectedListener(viewModel::filterReleases)
        }
    }

    override fun observeState() {
        // Only a group without a fixed type takes its title and subtitle from releaseGroupInfo; a
        // typed group keeps the title chosen in setupViews.
        if (releaseGroupType == null) {
            observe(
                liveData = viewModel.releaseGroupInfo,
                action = ::bindReleaseGroupData
            )
        }

        observe(
            liveData = viewModel.releases,
            action = ::bindReleases
        )

        // distinctUntilChanged skips re-setting the filter view when an equal filter list is
        // emitted again.
        observe(
            liveData = viewModel.filterTypes.distinctUntilChanged(),
            action = ::bindAvailableFilters
        )

        observe(
            liveData = viewModel.isLoading,
            action = ::bindContentProgress
        )

        observe(
            liveData = viewModel.events,
            action = { showEntityNotFoundError(it) }
        )

        observe(
            liveData = viewModel.errorEvent,
            action = ::handleErrorEvent
        )
    }

    // endregion

    // region ui bindings
    private fun onSort(sortType: ReleaseSortType) {
        // The fragment does no sorting itself; it only stores the choice in the view model's saved
        // state.
        viewModel.savedState["sort_type"] = sortType
    }

    private fun bindReleaseGroupData(releaseGroup: ReleaseInfo?) {
        binding?.apply {
            title.text = releaseGroup?.name
            subtitle.apply {
                // The null check lets description be used directly below; a missing description
                // removes the subtitle from the layout.
                if (releaseGroup?.description != null) {
                    setVisible(true)
                    text = releaseGroup.description
                } else {
                    setGone()
                }
            }
        }
    }

    private fun bindReleases(releases: List<ReleaseBundle>) {
        // An empty list shows the placeholder, hides the list, turns off app bar elevation and
        // removes the sort header.
        val shouldShowPlaceholderView = releases.isEmpty()
        binding?.apply {
            appBarLayout.clearAppBarCallback(enableElevation = !shouldShowPlaceholderView)
            recyclerView.setVisible(!shouldShowPlaceholderView)
            placeholderView.setVisible(shouldShowPlaceholderView)
        }
        if (shouldShowPlaceholderView) {
            concatAdapter.removeAdapter(sortingOptionsAdapter)
        } else {
            // Index 0 keeps the sort header above the releases, and the if-absent check stops a
            // second copy when lists arrive repeatedly.
            concatAdapter.addAdapterIfAbsent(sortingOptionsAdapter, 0)
        }
        // The list is submitted even when empty, so rows from an earlier result are cleared.
        releaseGroupReleaseAdapter.submitList(releases)
    }

    /**
     * Evaluates to null without touching the view when the binding is gone.
     */
    private fun bindAvailableFilters(availableFilters: List<FilterType>) =
        binding?.releaseFilterView?.setFilters(availableFilters)

    private fun bindContentProgress(isProgressVisible: Boolean) {
        binding?.apply {
            val indicator = progressIndicator
            // Shows or hides the progress indicator with an animation rather than switching it at
            // once.
            if (isProgressVisible) indicator.setVisibleAnimate() else indicator.setGoneAnimate()
        }
    }

    private fun handleErrorEvent(error: ViewError) {
        dispatchViewError(error)
    }

    // endregion

    companion object
}
