/*
 * Shows an actor's details and their releases, with sorting and filtering of the releases.
 * setupViews builds a ConcatAdapter around the releases adapter and sends the user's sort and
 * filter choices into the view model's saved state under "sort_type" and "filter_type".
 * observeState then binds the view model's LiveData to the views and adds or removes the sorting
 * header as the release list changes. The sorting handler's state is restored in onCreate and
 * written back in onSaveInstanceState, so it survives recreation. A positive answer in the
 * "entity_not_found_error_dialog" result leaves the screen through the router.
 */
package app.ui.navigation

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.ConcatAdapter
import actiondialog.ActionDialogFragment
import app.concurrent.fragmentViewBinding
import app.dispatch.SortingOptionsStateHandler
import app.format.DateFormatter
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.screen.DestinationFactory
import app.screen.releaseDestination
import app.settings.ResourceFlags
import app.ui.list.DividerDecoration
import no.rensavo.R
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.ui.view.setGoneAnimate
import app.ui.view.setVisible
import app.ui.view.setVisibleAnimate
import bookshelf.add.ReleaseVerticalAdapter
import javax.inject.Inject
import no.rensavo.databinding.FragmentActorBinding
import presentation.fragment.showEntityNotFoundError

class ActorFragment : HiltBaseFragment() {

    @Inject
    lateinit var featureRouter: ResourceFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    @Inject
    lateinit var sortingOptionsStateHandler: SortingOptionsStateHandler

    /**
     * The JVM getter is renamed because the default getter, getScreenViewModel(), would have the
     * same signature as the overridden getScreenViewModel() below and would cause a declaration
     * clash.
     */
    @get:JvmName("actorViewModel")
    val screenViewModel: ActorViewModel by viewModels()

    override fun getScreenViewModel() = screenViewModel

    override fun getScreenName() = "actor"

    private val binding: FragmentActorBinding?
            by fragmentViewBinding(FragmentActorBinding::bind)

    private var sortingOptionsAdapter by autoCleared<ReleaseSortingOptionsAdapter>()
    private var topReleaseAdapter by autoCleared<ReleaseVerticalAdapter>()
    private var concatAdapter by autoCleared<ConcatAdapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setupViews, which passes the same handler to the sorting adapter, so
        // the adapter starts from the restored state.
        sortingOptionsStateHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The handler writes its own state into outState, which onCreate reads back after
        // recreation.
        sortingOptionsStateHandler.saveState(outState)
    }

    override fun setupOptional() {
        setFragmentResultListener("entity_not_found_error_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive {
                screenViewModel.router.exit()
            }
        }
    }

    /**
     * Every adapter is created here, and the release observer in observeState reads all three, so
     * they must be assigned before release data arrives.
     */
    override fun setupViews() {
        // Setup the sorting adapter...
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            { sortType -> screenViewModel.savedState.set("sort_type", sortType) },
            sortingOptionsStateHandler,
            R.menu.menu_actor_releases_sort
        )

        // Setup the adapter for the releases
        topReleaseAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter,
            imageLoader,
            showDate = featureRouter.debugLogging
        ) { releaseId ->
            screenViewModel.router.navigate(DestinationFactory.releaseDestination(releaseId))
        }

        // With view types not isolated, the child adapters share one view-type space, so the
        // sorting header and the release rows must use distinct view-type ids for different
        // layouts.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            topReleaseAdapter
        )

        // If there is no view binding, the view wiring below is skipped, although the adapters
        // above have already been created.
        with(binding ?: return) {
            toolbar.setNavigationOnClickListener(NavigationClickListener(this@ActorFragment))

            this.releases.apply {
                adapter = concatAdapter
                addItemDecoration(DividerDecoration(requireContext(), *intArrayOf(R.layout.list_item_button)))
            }

            // Filter the releases by type
            this.releaseFilter.setReleaseTypeSelectedListener {
                // The selected release type goes into the same saved state the sort choice uses,
                // so the view model reads both from one place.
                screenViewModel.savedState.set("filter_type", it)
            }
        }
    }

    override fun observeState() {
        // ---------------------------------------------------------------------
        // Actor Detail
        // ---------------------------------------------------------------------
        // Load the actor detail...
        observe(screenViewModel.actor) { actor ->
            val binding = binding ?: return@observe

            binding.cover.run {
                setVisible(true)
                imageLoader.loadImage(ivCover, actor.image.orEmpty())
            }

            binding.title.apply {
                setVisible(true)
                text = actor.actorName
            }

            binding.subtitle
                .apply {
                    // Full content takes priority over the summary. For example, a null content
                    // and a summary of "Born in Oslo" shows the summary, while a missing bio or
                    // empty text hides the subtitle.
                    val newText = actor.bio?.content ?: actor.bio?.summary
                    text = newText
                    setVisible(!newText.isNullOrEmpty())
                }
        }

        // ---------------------------------------------------------------------
        // Top Releases
        // ---------------------------------------------------------------------
        // Generate the top releases for this actor...
        observe(screenViewModel.releases) { list ->
            if (list.isEmpty()) {
                // No releases, so the sorting options are taken out
                concatAdapter.removeAdapter(sortingOptionsAdapter)
            } else if (!concatAdapter.adapters.contains(sortingOptionsAdapter)) {
                // The sorting/filter adapter is not present, put it in!
                concatAdapter.addAdapter(0, sortingOptionsAdapter)
            }

            // Before this submit, an empty list removes the sorting header, and removeAdapter
            // returns false if the header is absent. A non-empty list inserts the header at
            // position 0 only when it is missing, so it appears once, above the releases.
            topReleaseAdapter.submitList(list)
        }

        // ---------------------------------------------------------------------
        // Available Release Filters
        // ---------------------------------------------------------------------
        // Pass the release types that can be filtered on to the filter view.
        observe(screenViewModel.filteredReleases.distinctUntilChanged()) {
            // distinctUntilChanged stops the filter view from being reset when an equal set of
            // release types is emitted again.
            binding?.releaseFilter?.setFilters(it)
        }

        // ---------------------------------------------------------------------
        // Loading State
        // ---------------------------------------------------------------------
        observe(screenViewModel.loading) { isLoading ->
            binding?.progress?.run {
                // The progress view is shown with an animation while loading and hidden with an
                // animation when loading ends.
                if (isLoading) {
                    setVisibleAnimate()
                } else {
                    setGoneAnimate()
                }
            }
        }

        // ---------------------------------------------------------------------
        // Events
        // ---------------------------------------------------------------------
        observe(screenViewModel.events) { error ->
            showEntityNotFoundError(error)
        }

        // ---------------------------------------------------------------------
        // Error State
        // ---------------------------------------------------------------------
        observe(screenViewModel.errorEvent) { error ->
            dispatchViewError(error)
        }
    }
}
