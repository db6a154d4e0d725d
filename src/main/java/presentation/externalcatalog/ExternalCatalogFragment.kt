/*
 * Shows the user's purchased releases from the external catalog, a prompt to link an account, or
 * an empty placeholder, depending on the UI state. setupViews builds a ConcatAdapter around the
 * releases adapter and wires up the toolbar, the link button and the list. observeState starts the
 * purchased-release fetch through ViewModelJobs, and bindState then switches which views are
 * visible and adds or removes the sorting header. A chosen sort is written into the view model's
 * saved state, while the sorting handler's own state survives recreation through the
 * instance-state bundle.
 */
package presentation.externalcatalog

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.catalog.ReleaseSortType
import app.concurrent.fragmentViewBinding
import app.dispatch.SortingOptionsStateHandler
import errors.ViewError
import app.format.DateFormatter
import app.fragment.autoclear.autoCleared
import app.screen.DestinationFactory
import account.linking.accountLinkingDestination
import app.settings.ResourceFlags
import app.ui.list.DividerDecoration
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.ui.list.addAdapterIfAbsent
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import jobs.ViewModelJobs
import bookshelf.add.ReleaseVerticalAdapter
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import databinding.FragmentExternalCatalogBinding
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.presentation.common.view.enablePersistentState as setScrollEnabled
import no.rensavo.presentation.common.view.setVisibleOrGone
import presentation.fragment.BaseStateFragment
import profile.manage.ManageProfilesFragmentInjector

/**
 * Visible when the user views his/her external catalog.
 */
@AndroidEntryPoint
class ExternalCatalogFragment :
    BaseStateFragment<ExternalCatalogUiState, ViewError>(R.layout.fragment_external_catalog) {
    /**
     * Replaced by a fresh handler in onAttach; onCreate restores it and onSaveInstanceState saves
     * it, so the selected sort option outlives recreation.
     */
    @Inject
    lateinit var sortingOptionsStateHandler: SortingOptionsStateHandler

    /**
     * Only its debugLogging flag is read here, and it decides whether release rows show a date.
     */
    @Inject
    lateinit var featureRouter: ResourceFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    /**
     * Scoped to this fragment but built by the activity's factory, because of the override below.
     */
    override val viewModel by viewModels<ExternalCatalogViewModel>()

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this screen: the image loader and bars come from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
        // These assignments run after the component injection above, so the three fields end up
        // holding these new instances.
        sortingOptionsStateHandler = SortingOptionsStateHandler()
        featureRouter = ResourceFlags(context)
        dateTimeFormatter = DateFormatter(context)
    }

    // Property delegate
    val binding by fragmentViewBinding(FragmentExternalCatalogBinding::bind)

    override fun getScreenName(): String? = null
    /**
     * All three are created in setupViews, and bindState reads them, so setupViews must run before
     * the first state is bound.
     */
    private var sortingOptionsAdapter by autoCleared<ReleaseSortingOptionsAdapter>()
    private var releasesAdapter by autoCleared<ReleaseVerticalAdapter>()
    private var concatAdapter by autoCleared<ConcatAdapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is null on first creation; the handler is restored before setupViews hands it
        // to the sorting adapter.
        sortingOptionsStateHandler.restore(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sortingOptionsStateHandler.save(outState)
    }

    override fun setupViews() {
        sortingOptionsAdapter =
            ReleaseSortingOptionsAdapter(::onSort, sortingOptionsStateHandler, R.menu.menu_library_releases)

        // Row clicks go straight to the view model, which navigates to the release details.
        releasesAdapter = ReleaseVerticalAdapter(
            dateFormatter = dateTimeFormatter,
            imageLoader = imageLoader,
            showDate = featureRouter.debugLogging,
            onReleaseClick = viewModel::navigateToReleaseDetails
        )

        // Starts with only the releases adapter; bindState inserts the sorting options ahead of
        // it. View types are shared between adapters instead of being remapped per adapter.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build(),
            releasesAdapter,
        )

        binding?.run {
            // Toolbar navigation leaves the screen through the view model's router.
            toolbar.setNavigationOnClickListener(NavigationClickListener(this@ExternalCatalogFragment))

            button.setOnDebouncedClickListener {
                viewModel.router.navigate(DestinationFactory.accountLinkingDestination())
            }

            // With no item animator, inserting or removing the sorting header and resubmitting
            // lists update rows without animation.
            recycler.itemAnimator = null
            recycler.adapter = concatAdapter

            recycler.addItemDecoration(
                DividerDecoration(
                    requireContext(),
                    R.layout.list_item_button
                )
            )
        }
    }

    override fun observeState() {
        super.observeState()

        // The fetch sets the loading and linking flags that bindState later reads.
        ViewModelJobs.collectIn(viewModel, viewModel.disposables) {
            viewModel.fetchPurchasedReleases()
        }
    }

    /**
     * Branches are checked in order: loading, then a linking status of false, then the results.
     * For example, loading=false with a null status and no releases shows only the placeholder,
     * without the sorting header.
     */
    override fun bindState(state: ExternalCatalogUiState) {
        val loading = state.loading

        binding?.indicator?.setVisibleOrGone(loading)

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
                // In this branch the frame is the only content shown.
                frame.setVisible(true)
                placeholder.setGone()
            }
        } else {
            binding?.run {
                val releases = state.releases
                val empty = releases.isEmpty()

                frame.setGone()
                // The app bar scrolls only when there are releases to scroll past.
                appBar.setScrollEnabled(!empty)
                recycler.setVisible(!empty)

                if (!empty) {
                    // Index 0 keeps the sorting header above the releases; bindState runs for
                    // every state, so the header is added only when it is absent.
                    concatAdapter.addAdapterIfAbsent(sortingOptionsAdapter, 0)
                } else {
                    concatAdapter.removeAdapter(sortingOptionsAdapter)
                }

                // The list is submitted even when empty, which clears any earlier rows.
                releasesAdapter.submitList(releases)
                placeholder.setVisible(empty)
            }
        }
    }

    override fun getScreenViewModel() = viewModel

    override fun handleEvents(event: ViewError) {
        dispatchViewError(event)
    }

    private fun onSort(sortType: ReleaseSortType) {
        // The sorting adapter calls this through the callback given in setupViews.
        viewModel.savedState["sort_type"] = sortType
    }

    internal companion object
}
