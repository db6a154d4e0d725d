/*
 * Shows one series by observing the view model's busy flag, series item, release list and error
 * events and binding each to the view. Releases feed a vertical adapter inside a ConcatAdapter.
 * After each list is committed, a "see all" button adapter is appended once after the releases.
 * Taps on a release or on that button both navigate through the view model's router. The string
 * set held by the injected ByteStore is written to the saved-state bundle and refilled from it on
 * recreation.
 */
package app.section.list

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.fragment.autoclear.autoCleared
import databinding.FragmentSeriesDetailsBinding
import app.releases.EntityType
import app.format.DateFormatter
import javax.inject.Inject
import app.ui.list.DividerDecoration
import app.ui.list.RecyclerViewUtils
import app.lifecycle.observe
import app.catalog.ListItem
import app.catalog.ReleaseBundle
import app.screen.DestinationFactory
import app.screen.entityDestination
import app.screen.releaseDestination
import bookshelf.add.ReleaseVerticalAdapter
import app.settings.ResourceFlags
import storage.ByteStore
import app.ui.view.setGone
import app.ui.view.setGoneAnimate
import app.ui.view.setVisible
import app.ui.view.setVisibleAnimate
import app.concurrent.fragmentViewBinding

class SeriesDetailsFragment : BaseHiltFragment() {

    override fun getScreenName() = "series"

    @Inject
    lateinit var featureRouter: ResourceFlags

    @Inject
    lateinit var dateTimeFormatter : DateFormatter

    @Inject
    lateinit var textStateHandler: ByteStore

    @get:JvmName("seriesViewModel")
    val screenViewModel : SeriesDetailsViewModel by viewModels()

    override fun getScreenViewModel() = screenViewModel

    private val binding by fragmentViewBinding(FragmentSeriesDetailsBinding::bind)

    private var seriesReleaseAdapter : ReleaseVerticalAdapter by autoCleared()

    internal var seeAllReleasesAdapter : ButtonItemAdapter by autoCleared()
    internal var concatAdapter : ConcatAdapter by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val handler = textStateHandler
        // Runs only on recreation. The store's set is emptied and refilled from the bundle, and a
        // missing key gives an empty set through orEmpty rather than null.
        savedInstanceState?.let {
            @Suppress("UNCHECKED_CAST")
            val stateData = handler.data as MutableSet<String>
            stateData.clear()
            stateData.addAll(it.getStringArrayList(STATE_KEY).orEmpty())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        @Suppress("UNCHECKED_CAST")
        outState.putStringArrayList(STATE_KEY, ArrayList(textStateHandler.data as Set<String>))
    }

    override fun setupViews() {
        val imageLoader = imageLoader

        // Release clicks pass the release id to navigateToReleaseDetails, which opens that
        // release's destination.
        seriesReleaseAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter,
            imageLoader,
            featureRouter.debugLogging,
            onReleaseClick = ::navigateToReleaseDetails
        )

        // The button opens the full entity screen for this series, using the view model's seriesId
        // at click time.
        seeAllReleasesAdapter = ButtonItemAdapter {
            val destination = DestinationFactory.entityDestination(EntityType.Series(screenViewModel.seriesId))
            screenViewModel.router.navigate(destination)
        }

        // With view types not isolated, every child adapter shares one view type space, so the
        // release and button adapters must not reuse each other's view type ids.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            seriesReleaseAdapter
        )

        binding?.apply {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            recyclerView.apply {
                this.adapter = concatAdapter
                addItemDecoration(
                    DividerDecoration(
                        requireContext(),
                        *intArrayOf(2131558536, 2131558534)
                    )
                )

                // Setting the animator to null turns off item change animations when diffs are
                // applied.
                itemAnimator = null
            }
        }
    }

    override fun observeState() {
        observe(screenViewModel.isBusy, ::bindContentProgress)
        observe(screenViewModel.series, ::bindSeries)
        observe(screenViewModel.releases, ::bindSeriesReleases)
        observe(screenViewModel.errorEvent, ::dispatchViewError)
    }

    private fun bindContentProgress(isRefreshing: Boolean) {
        binding?.apply {
            if (isRefreshing) {
                progress.setVisibleAnimate()
            } else {
                progress.setGoneAnimate()
            }
        }
    }

    private fun bindSeries(seriesItem: ListItem?) {
        // A null item leaves the title and description exactly as they were.
        seriesItem?.let {
            binding?.apply {
                title.text = it.title
                // Without a description its view is hidden entirely, so it takes up no space.
                if (it.description != null) {
                    description.setVisible()
                    description.text = it.description
                } else {
                    description.setGone()
                }
            }
        }
    }

    private fun bindSeriesReleases(releases: List<ReleaseBundle>) {
        // The footer is added in the commit callback, after the diff is applied, so it always
        // follows the releases; it is appended even for an empty list. A diff that ends after the user
        // left (no view, the adapters cleared) has nothing to update.
        seriesReleaseAdapter.submitList(releases) {
            if (view != null) refreshAdapters()
        }
    }

    private fun navigateToReleaseDetails(releaseId: String) {
        // Builds the release destination from the clicked id and routes through the view model,
        // the same path the "see all" button uses.
        val destination = DestinationFactory.releaseDestination(releaseId)
        screenViewModel.router.navigate(destination)
    }

    /**
     * Adds the "see all releases" adapter to the concat adapter unless it is already there.
     */
    private fun refreshAdapters() {
        concatAdapter.apply {
            // Calling this once per committed diff is harmless, because the helper leaves the
            // adapter list alone when the button adapter is already present.
            RecyclerViewUtils.addAdapterIfAbsent(this, seeAllReleasesAdapter, null)
        }
    }

    companion object {
        // Saved-state key for the texts the user has expanded
        private const val STATE_KEY = "ellipsize_text_expanded_items"
    }
}
