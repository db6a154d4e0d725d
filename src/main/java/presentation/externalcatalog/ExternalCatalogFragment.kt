package presentation.externalcatalog

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.catalog.ReleaseSortType
import app.concurrent.fragmentViewBinding
import app.dispatch.SortingOptionsStateHandler
import app.event.ViewError
import app.format.DateFormatter
import app.fragment.autoclear.autoCleared
import app.screen.DestinationFactory
import app.settings.ResourceFlags
import app.ui.list.DividerDecoration
import app.ui.list.ReleaseSortingOptionsAdapter
import app.ui.list.addAdapterIfAbsent
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import app.viewmodel.launchIn
import bookshelf.add.ReleaseVerticalAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentExternalCatalogBinding
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.presentation.common.view.setScrollEnabled
import no.rensavo.presentation.common.view.setVisibleOrGone

/**
 * Visible when the user views his/her external catalog.
 */
@AndroidEntryPoint
class ExternalCatalogFragment : BaseFragment() {
    @Inject
    lateinit var sortingOptionsStateHandler: SortingOptionsStateHandler

    @Inject
    lateinit var featureRouter: ResourceFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    override val viewModel by viewModels<ExternalCatalogViewModel>()

    // Property delegate
    val binding by fragmentViewBinding(FragmentExternalCatalogBinding::bind)

    override val subtitle: String?
        get() = null
    private var sortingOptionsAdapter by autoCleared<ReleaseSortingOptionsAdapter>()
    private var releasesAdapter by autoCleared<ReleaseVerticalAdapter>()
    private var concatAdapter by autoCleared<ConcatAdapter>()

    override fun restoreSortingState(bundle: Bundle?) {
        super.restoreSortingState(bundle)
        sortingOptionsStateHandler.restore(bundle)
    }

    override fun saveSortingState(bundle: Bundle?) {
        sortingOptionsStateHandler.save(bundle)
    }

    override fun setupViews() {
        sortingOptionsAdapter =
            ReleaseSortingOptionsAdapter(::onSort, sortingOptionsStateHandler, R.menu.menu_library_releases)

        releasesAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter = dateTimeFormatter,
            imageLoader = imageLoader,
            enableInternalDebug = featureRouter.debugLogging,
            navigateToRelease = viewModel::navigateToReleaseDetails
        )

        // Starts with only the releases adapter; renderState inserts the sorting options ahead of
        // it. View types are shared between adapters instead of being remapped per adapter.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build(),
            releasesAdapter,
        )

        // binding may be null when there is no view, in which case setup of the views is skipped.
        binding?.run {
            toolbar.setNavigationOnClickListener(NavigationClickListener(this@ExternalCatalogFragment))

            button.setOnDebouncedClickListener {
                viewModel.router.navigate(DestinationFactory.screenDestination())
            }

            recycler.itemAnimator = null
            recycler.adapter = concatAdapter

            recycler.addItemDecoration(
                DividerDecoration(
                    context = requireContext(),
                    dividerDimensionIds = intArrayOf(R.dimen.item_small_divider)
                )
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.launchIn(viewModel.disposables) {
            fetchPurchasedReleases()
        }
    }

    override fun renderState(state: ExternalCatalogUiState) {
        val loading = state.loading

        binding?.indicator?.setVisibleOrGone(loading)

        // Loading outranks every other state, so a stale linking status or release list is hidden
        // while a fetch runs.
        if (loading) {
            // Show only loading indicator.
            binding?.run {
                appBar.setScrollEnabled(false)
                recycler.setGone()
                frame.setGone()
                placeholder.setGone()
            }
        } else if (state.externalCatalogLinkingStatus == false) {
            binding?.run {
                appBar.setScrollEnabled(false)
                recycler.setGone()
                frame.setVisible(true)
                placeholder.setGone()
            }
        } else {
            binding?.run {
                val releases = state.releases
                val empty = releases.isEmpty()

                frame.setGone()
                // The app bar only scrolls when there are releases to scroll past.
                appBar.setScrollEnabled(!empty)
                recycler.setVisible(!empty)

                // Index 0 keeps the sorting options above the releases. addAdapterIfAbsent avoids
                // a second copy when the state is rendered again.
                if (!empty) {
                    concatAdapter.addAdapterIfAbsent(sortingOptionsAdapter, 0)
                } else {
                    concatAdapter.removeAdapter(sortingOptionsAdapter)
                }

                releasesAdapter.submitList(releases)
                placeholder.setVisible(empty)
            }
        }
    }

    override val featureViewModel get() = viewModel

    override fun onEvent(event: ViewError) {
        onViewError(event)
    }

    private fun onSort(sortType: ReleaseSortType) {
        // The chosen sort is written to the view model's saved state under the "sort_type" key.
        viewModel.savedStateHandle["sort_type"] = sortType
    }

    internal companion object
}
