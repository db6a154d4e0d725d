/*
 * Shows one release's ratings: the user's own rating in a tappable section above a paged list of
 * ratings from the view model's pager. The fragment is injected from the activity's component in
 * onAttach. setupViews builds the adapters and click handlers, and observeState then routes each
 * view-model stream to a bind method. The bind methods toggle headers, submit items and add or
 * remove a loading footer inside one ConcatAdapter. bindPageMetadata and bindPageLoadingState read
 * the adapters with no binding check, so setupViews must run before those observers fire.
 */
package app.rating2

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.navigation.RatingOperation
import app.screen.releaseRatingDestination
import dagger.hilt.internal.GeneratedComponentManager
import profile.manage.ManageProfilesFragmentInjector
import app.catalog.PageMetadata
import app.catalog.Rating
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.screen.DestinationFactory
import app.ui.list.ProgressAdapter as LoadingIndicatorAdapter
import app.ui.list.RecyclerViewUtils
import app.ui.list.SeparatorDecoration
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import no.rensavo.R
import no.rensavo.databinding.FragmentRatingListBinding
import errors.ViewError
import no.rensavo.presentation.common.view.setVisibleOrGone
import presentation.fragment.BaseFragment

class RatingListFragment : BaseFragment(R.layout.fragment_rating_list) {

    //<editor-fold desc="Dependencies">
    internal val viewModel: RatingListViewModel by viewModels()

    /**
     * ratingCollectionName is set at construction, so this returns the same key before and after
     * the view exists.
     */
    override fun getScreenName(): String = ratingCollectionName

    override fun getScreenViewModel(): RatingListViewModel = viewModel

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this screen: the image loader and bars come from the activity's component. */
    override fun onAttach(context: Context) {
        // super.onAttach comes first. The casts throw ClassCastException if the activity is not a
        // GeneratedComponentManager or its component lacks the injector.
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }
    //</editor-fold>

    //<editor-fold desc="Properties">
    private val ratingCollectionName = "rating_collection"

    /**
     * The binding is always read through ?., so any bind that arrives while there is no view does
     * nothing.
     */
    private val binding by fragmentViewBinding(FragmentRatingListBinding::bind)
    /**
     * The adapters are built in setupViews, so a new set exists for each view.
     */
    private var ratingsAdapter: RatingAdapter by autoCleared()
    private var loadingIndicatorAdapter: LoadingIndicatorAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    override fun setupViews() {
        binding?.apply {
            // The same listener handles the toolbar's navigation tap.
            val onClickListener = RatingClickListener(this@RatingListFragment)
            toolbar.setNavigationOnClickListener(onClickListener)

            userRatingHeader.title.text = getString(R.string.your_rating)
            releaseRatingsHeader.title.text = getString(R.string.release_ratings)

            val sectionBinding = userRatingSection
            // The header inside the section is forced visible here, while bindUserRating decides
            // whether the whole section is shown.
            sectionBinding.header.setVisible(true)

            // The adapter calls viewModel::loadPage itself when it needs more items, guided by the
            // flags set in bindPageMetadata.
            ratingsAdapter = RatingAdapter(viewModel::loadPage, RatingIdComparator)
            loadingIndicatorAdapter = LoadingIndicatorAdapter()
            // The concat adapter starts with the ratings alone, and bindPageLoadingState appends
            // or removes the footer.
            concatAdapter = ConcatAdapter(ratingsAdapter)

            ratingsRecyclerView.adapter = concatAdapter
            ratingsRecyclerView.addItemDecoration(SeparatorDecoration(requireContext()))

            sectionBinding.root.setOnDebouncedClickListener {
                // A tap does nothing until a rating has loaded. For example, a rating of value 4
                // with note "ok" opens the release rating screen in edit mode with that id, 4 and
                // "ok".
                viewModel.userRating.value?.let { rating ->
                    val ratingArgs = RatingOperation.Edit(rating.id, rating.value, rating.note)
                    val dest = DestinationFactory.releaseRatingDestination(viewModel.releaseId, ratingArgs)
                    viewModel.router.openInFront(this@RatingListFragment, dest)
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
            // A null rating hides both the header and the section.
            userRatingHeader.root.setVisible(rating != null)

            val sectionBinding = userRatingSection
            sectionBinding.root.setVisible(rating != null)

            rating?.let {
                sectionBinding.ratingBar.setRating(it.value.toFloat())

                val note = it.note
                // A null or "" note hides the text view, but the text is still assigned.
                sectionBinding.tvRatingNote.setVisible(!note.isNullOrEmpty())
                sectionBinding.tvRatingNote.text = note
            }
        }
    }

    private fun bindReleaseRatings(items: List<Rating>) {
        binding?.apply {
            // An empty list hides the section header. submitList still runs, so earlier items are
            // cleared.
            val ratingsEnabled = items.isNotEmpty()
            releaseRatingsHeader.viewSectionHeader.setVisible(ratingsEnabled)

            ratingsAdapter.submitList(items)
        }
    }

    private fun bindPageMetadata(metadata: PageMetadata) {
        // When moreItemsAvailable is false, the adapter stops asking for pages.
        ratingsAdapter.loadMoreEnabled = metadata.moreItemsAvailable
        ratingsAdapter.currentPage = metadata.lastItemPosition
    }

    private fun bindFirstPageLoadingState(loading: Boolean) {
        // This spinner covers only the first page, and later pages use the list footer instead.
        binding?.progressIndicator?.setVisibleOrGone(loading)
    }

    private fun bindPageLoadingState(loading: Boolean) {
        if (loading) {
            // addAdapterIfAbsent keeps repeated true values from adding a second footer.
            // ConcatAdapter.removeAdapter just returns false when the footer is absent.
            RecyclerViewUtils.addAdapterIfAbsent(concatAdapter, loadingIndicatorAdapter, null)
        } else {
            concatAdapter.removeAdapter(loadingIndicatorAdapter)
        }
    }

    private fun handleErrorEvent(error: ViewError) {
        // Errors are passed to BaseFragment for display.
        dispatchViewError(error)
    }
    //</editor-fold>

    companion object
}
