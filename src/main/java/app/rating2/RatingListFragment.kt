package app.rating2

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.browse.RatingDialog
import app.catalog.PageMetadata
import app.catalog.Rating
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.screen.DestinationFactory
import app.ui.list.LoadingIndicatorAdapter
import app.ui.list.RecyclerViewUtils
import app.ui.list.SeparatorDecoration
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import no.rensavo.R
import no.rensavo.databinding.FragmentRatingListBinding
import errors.ViewError
import no.rensavo.presentation.common.view.setVisibleOrGone
import presentation.fragment.BaseFragment

class RatingListFragment : BaseFragment() {

    //<editor-fold desc="Dependencies">
    private val viewModel: RatingListViewModel by viewModels()

    override fun getScreenName(): String = ratingCollectionName

    override val screenViewModel: RatingListViewModel get() = viewModel
    //</editor-fold>

    //<editor-fold desc="Properties">
    private val ratingCollectionName = "rating_collection"

    private val binding by fragmentViewBinding(FragmentRatingListBinding::bind)
    /**
     * Cleared with the view; setupViews creates them again for each new view.
     */
    private var ratingsAdapter: RatingAdapter by autoCleared()
    private var loadingIndicatorAdapter: LoadingIndicatorAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    override fun setupViews() {
        // Binding is null when no view exists, so these updates are skipped instead of failing.
        binding?.apply {
            val onClickListener = RatingClickListener(this@RatingListFragment)
            toolbar.setNavigationOnClickListener(onClickListener)

            userRatingHeader.title.text = getString(R.string.your_rating)
            releaseRatingsHeader.title.text = getString(R.string.release_ratings)

            val sectionBinding = userRatingSection
            setVisible(sectionBinding.header, true)

            ratingsAdapter = RatingAdapter(viewModel::fetchPage, RatingIdComparator)
            loadingIndicatorAdapter = LoadingIndicatorAdapter()
            // Starts with the ratings only; the loading footer is added and removed by
            // bindPageLoadingState.
            concatAdapter = ConcatAdapter(ratingsAdapter)

            ratingsRecyclerView.adapter = concatAdapter
            ratingsRecyclerView.addItemDecoration(SeparatorDecoration(requireContext()))

            sectionBinding.root.setOnDebouncedClickListener {
                // Does nothing until a user rating has loaded; bindUserRating keeps the section
                // hidden while it is null.
                viewModel.userRating.value?.let { rating ->
                    val ratingArgs = RatingDialog.Args(rating.ratingId, rating.value, rating.note)
                    val dest = DestinationFactory.releaseRatingDestination(viewModel.releaseId, ratingArgs)
                    viewModel.router.openSubNav(dest)
                }
            }
        }
    }

    override fun observeState() {
        observe(viewModel.userRating, ::bindUserRating)
        observe(viewModel.pageState.items, ::bindReleaseRatings)
        observe(viewModel.pager.error, ::bindPageMetadata)
        observe(viewModel.pager.loading, ::bindFirstPageLoadingState)
        observe(viewModel.pager.pageLoading, ::bindPageLoadingState)
        observe(viewModel.errorEvent, ::handleErrorEvent)
    }
    //</editor-fold>

    //<editor-fold desc="Observables">
    private fun bindUserRating(rating: Rating?) {
        binding?.apply {
            setVisible(userRatingHeader.root, rating != null)

            val sectionBinding = userRatingSection
            setVisible(sectionBinding.root, rating != null)

            rating?.let {
                sectionBinding.ratingBar.rating = it.value

                val note = it.note
                // Hidden for a null or empty note, but the text is still assigned so a previous
                // note does not linger.
                setVisible(sectionBinding.tvRatingNote, !note.isNullOrEmpty())
                sectionBinding.tvRatingNote.text = note
            }
        }
    }

    private fun bindReleaseRatings(items: List<Rating>) {
        binding?.apply {
            // The section header is hidden while the list is empty.
            val ratingsEnabled = items.isNotEmpty()
            setVisible(releaseRatingsHeader.viewSectionHeader, ratingsEnabled)

            ratingsAdapter.submitList(items)
        }
    }

    private fun bindPageMetadata(metadata: PageMetadata) {
        ratingsAdapter.loadMoreEnabled = metadata.moreItemsAvailable
        ratingsAdapter.currentPage = metadata.lastItemPosition
    }

    private fun bindFirstPageLoadingState(loading: Boolean) {
        // Covers the first page only; later pages show the footer row in the list instead.
        binding?.progressIndicator?.setVisibleOrGone(loading)
    }

    private fun bindPageLoadingState(loading: Boolean) {
        if (loading) {
            // Adding only when absent keeps repeated true emissions from stacking several footers;
            // ConcatAdapter appends it after the ratings rows.
            RecyclerViewUtils.addAdapterIfAbsent(concatAdapter, loadingIndicatorAdapter, null)
        } else {
            // Removing an adapter that is not present does nothing, so repeated false emissions
            // need no check.
            concatAdapter.removeAdapter(loadingIndicatorAdapter)
        }
    }

    private fun handleErrorEvent(error: ViewError) {
        showViewError(error)
    }
    //</editor-fold>

    companion object
}
