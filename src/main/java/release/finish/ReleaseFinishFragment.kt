/*
 * Wires the end-of-book layout to ReleaseFinishViewModel. setupViews turns taps into job objects
 * launched in the view model's scope, and observeState maps each live data and signal stream onto
 * a view. The three release rows share show, which hides an empty section and builds a new cover
 * adapter on every emission. Navigation goes through the view model's router, and close and back
 * come back as signals the fragment acts on.
 */
package release.finish

import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel2
import app.catalog.Availability
import app.catalog.DownloadStatus
import app.catalog.ReleaseBundle
import app.lifecycle.observe
import app.screen.DestinationFactory
import app.screen.releaseDestination
import app.ui.view.setOnDebouncedClickListener as onClick
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import no.rensavo.R
import presentation.fragment.BaseFragment
import profile.manage.ManageProfilesFragmentInjector
import release.details.ReleaseCoverAdapter

/**
 * The end-of-book screen (ReleaseSyncScreen, argument "release_id"), opened by Home when a release
 * finishes playing: rate the book, play the next book of its series when it is available, the series
 * (without this book), more by the main author, related books, and removing the download (with its
 * size). Recommended and related releases are fetched when the screen is created (ReleaseFinishInitAction).
 */
class ReleaseFinishFragment : BaseFragment(R.layout.fragment_release_finish) {
    /**
     * Scoped to this fragment, but built with the activity's factory from the override below.
     */
    val viewModel: ReleaseFinishViewModel by viewModels()

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** The image loader comes from the activity's component, as for the release page. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }

    override fun getScreenName(): String = SCREEN_NAME

    override fun getScreenViewModel(): BaseViewModel2 = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ReleaseFinishInitAction(this)(savedInstanceState)
    }

    /**
     * Jobs run in viewModelScope, not the view's lifecycle, so a tap's job keeps running across a
     * view recreation until the view model is cleared.
     */
    private fun launch(job: suspend () -> Unit) {
        viewModel.viewModelScope.launch { job() }
    }

    /**
     * Gives a row's RecyclerView a horizontal LinearLayoutManager; observeState calls it once per
     * row, before show sets an adapter.
     */
    private fun list(id: Int) = requireView().findViewById<RecyclerView>(id).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun setupViews() {
        val view = requireView()
        val ratingBar = view.findViewById<RatingBar>(R.id.finish_rating_bar)
        val rateButton = view.findViewById<Button>(R.id.finish_rate_button)
        // Rating only becomes possible once at least part of a star is set: any rating above 0
        // enables the button.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ -> rateButton.isEnabled = rating > 0 }
        // toInt truncates the stars, so 3.5 is sent as 3; this screen always sends an empty
        // comment.
        rateButton.onClick { launch { RateReleaseJob(viewModel, ratingBar.rating.toInt(), "").run() } }
        view.findViewById<Button>(R.id.finish_next_button).onClick { launch { NavigateToNextReleaseJob(viewModel).run() } }
        view.findViewById<TextView>(R.id.finish_series_title).onClick {
            viewModel.viewModelScope.launch { with(NavigateToSeriesJob(viewModel)) { run() } }
        }
        view.findViewById<Button>(R.id.finish_remove_download_button).onClick { launch { RemoveDownloadedReleaseJob(viewModel).run() } }
    }

    /**
     * Views are looked up once and captured by the observers, except the rating bar, which is
     * looked up again on each emission.
     */
    override fun observeState() {
        val view = requireView()
        val nextButton = view.findViewById<Button>(R.id.finish_next_button)
        val seriesTitle = view.findViewById<TextView>(R.id.finish_series_title)
        val seriesList = list(R.id.finish_series_list)
        val authorTitle = view.findViewById<TextView>(R.id.finish_author_title)
        val authorList = list(R.id.finish_author_list)
        val relatedTitle = view.findViewById<TextView>(R.id.finish_related_title)
        val relatedList = list(R.id.finish_related_list)
        val removeButton = view.findViewById<Button>(R.id.finish_remove_download_button)
        // releaseLiveData carries the user's rating; a null rating or value resets the bar to 0
        // stars.
        observe(viewModel.releaseLiveData) { rating ->
            view.findViewById<RatingBar>(R.id.finish_rating_bar).rating = rating?.value?.toFloat() ?: 0f
        }
        // Only an available next book shows the button.
        observe(viewModel.seriesLiveData) { next -> nextButton.visibility = visibleIf(next is Availability.Available) }
        observe(viewModel.seriesReleasesLiveData) { (title, releases) ->
            seriesTitle.text = title
            show(seriesTitle, seriesList, releases)
        }
        // The current release is dropped from the author's list first; the title names the main
        // author of the first remaining book, or is blank when none is left.
        observe(viewModel.otherReleasesLiveData) { releases ->
            val others = releases.filter { it.release.id != viewModel.releaseId }
            authorTitle.text = getString(R.string.details_carousel_author, others.firstOrNull()?.mainAuthor?.name.orEmpty())
            show(authorTitle, authorList, others)
        }
        observe(viewModel.relatedReleasesLiveData) { releases -> show(relatedTitle, relatedList, releases) }
        // reviewLiveData carries the download status, and the remove button shows only for
        // COMPLETED.
        observe(viewModel.reviewLiveData) { status -> removeButton.visibility = visibleIf(status == DownloadStatus.COMPLETED) }
        // durationLiveData carries the downloaded size in bytes, formatted short (1 536 000 bytes
        // reads as about 1.5 MB); null shows as zero.
        observe(viewModel.durationLiveData) { size ->
            removeButton.text = getString(R.string.finish_remove_download, Formatter.formatShortFileSize(requireContext(), size ?: 0L))
        }
        observe(viewModel.isBusyLiveData) { busy -> view.findViewById<ProgressBar>(R.id.finish_progress).visibility = visibleIf(busy) }
        // Back goes through the activity's back dispatcher, so callbacks registered there still
        // run.
        viewModel.closeSignal.observe(viewLifecycleOwner) { viewModel.router.closeSubNav() }
        viewModel.backSignal.observe(viewLifecycleOwner) { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Retry shows the generic error message; other errors go to dispatchViewError.
        viewModel.retrySignal.observe(viewLifecycleOwner) { showMessageRes(R.string.error_repeat) }
        viewModel.errorEvent.observe(viewLifecycleOwner, ::dispatchViewError)
    }

    private fun visibleIf(value: Boolean) = if (value) View.VISIBLE else View.GONE

    /** A section shows only with books in it; a book opens its release page. */
    private fun show(title: TextView, list: RecyclerView, releases: List<ReleaseBundle>) {
        title.visibility = visibleIf(releases.isNotEmpty())
        list.visibility = visibleIf(releases.isNotEmpty())
        // A tapped cover opens that release's page in the sub-navigation.
        list.adapter = ReleaseCoverAdapter(imageLoader, releases.map { it.release }) { id ->
            viewModel.router.openSubNav(DestinationFactory.releaseDestination(id))
        }
    }

    /** Runs [action] on the main thread once the view is laid out. */
    fun runAction(action: Runnable) {
        // With no view (before creation or after destruction) the action is dropped instead of
        // posted.
        view?.post(action)
    }

    /** Scrolls [recyclerView] to [position]. */
    class ScrollToPositionAction(
        private val fragment: ReleaseFinishFragment,
        private val recyclerView: RecyclerView,
        private val position: Int,
    ) : Runnable {
        override fun run() {
            // Checked again when the action runs, since the view may be destroyed between posting
            // and running.
            if (fragment.view != null) recyclerView.scrollToPosition(position)
        }
    }

    companion object {
        const val SCREEN_NAME = "release_finish"
    }
}
