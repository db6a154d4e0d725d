/*
 * Builds the search screen. One list stacks three header-and-results pairs (releases, actors,
 * series) through a ConcatAdapter, and a second list shows the view model's suggestions. Each
 * keystroke goes to the view model's queryInput, and submitting runs SearchSubmitAction.
 * StateRenderer draws the view model's state. The binding exists only between setupViews and
 * onDestroyView. The three result adapters are lateinit and are assigned only in setupViews, so
 * reading them before that throws.
 */
package app.search

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.lifecycle.observe
import errors.ViewError
import no.rensavo.R
import no.rensavo.data.common.model.dto.ActorDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto
import no.rensavo.databinding.FragmentSearchBinding
import no.rensavo.presentation.common.view.BeatSearchView
import search.ui.SearchHistoryAdapter

/**
 * The search screen: the user types a query; the view model searches releases, actors and series
 * (see [searchQueryChanged]) and [StateRenderer] shows each state. Past queries show while the
 * field is blank; tapping one runs it again.
 */
class SearchFragment : SearchBaseFragment() {

    /**
     * Null outside the view's lifetime. Callers use safe calls, so after onDestroyView
     * currentQuery returns null and showIdle does nothing.
     */
    var binding: FragmentSearchBinding? = null
        private set

    /**
     * Renames the JVM getter to searchViewModel(). Otherwise it would be getScreenViewModel() and
     * clash with the override below.
     */
    @get:JvmName("searchViewModel")
    val screenViewModel: SearchViewModel by viewModels()

    /**
     * The headers belong to the fragment, not the view, so they survive view recreation. Each
     * "more" tap builds a new action on this fragment.
     */
    private val releasesSection = SearchSectionAdapter(R.string.search_section_releases) { SearchSubmitAction(this).invoke() }
    private val actorsSection = SearchSectionAdapter(R.string.search_section_actors) { SearchHistoryAction(this).invoke() }
    private val itemsSection = SearchSectionAdapter(R.string.search_section_series) { SearchSuggestionAction(this).invoke() }

    /**
     * Rebuilt on every setupViews call, so after the view is recreated they point to the new list.
     */
    lateinit var releaseListAdapter: SearchResultAdapter<ReleaseDto>
        private set
    lateinit var actorsAdapter: SearchResultAdapter<ActorDto>
        private set
    lateinit var itemListAdapter: SearchResultAdapter<SeriesDto>
        private set

    /**
     * Lets other code set wrapContent and hasMore on the otherwise private headers.
     */
    fun releasesSection(): SearchSectionAdapter = releasesSection

    fun actorsSection(): SearchSectionAdapter = actorsSection

    fun itemsSection(): SearchSectionAdapter = itemsSection

    /** The query as typed, or null while the field is blank. */
    fun currentQuery(): String? = binding?.searchView?.query?.toString()?.takeIf { it.isNotBlank() }

    /** Back to the start: nothing searched, the past queries on show. */
    fun showIdle() {
        binding?.historyList?.visibility = View.VISIBLE
    }

    fun showViewError(error: ViewError) = dispatchViewError(error)

    override fun getScreenName(): String = SCREEN_NAME

    override fun getScreenViewModel(): SearchViewModel = screenViewModel

    override fun setupViews() {
        val view = requireView()
        // Binds the already inflated view and keeps it in the field. The local copy is used below
        // without null checks.
        val binding = FragmentSearchBinding.bind(view).also { this.binding = it }
        // The subtitle joins actor names with joinToString's default ", ", so actors "A" and "B"
        // give "A, B". A tap passes the release id.
        releaseListAdapter = SearchResultAdapter(
            imageLoader,
            id = { it.id },
            title = { it.name },
            subtitle = { release -> release.actors.joinToString { it.name } },
            images = { SearchResultAdapter.sizes(it.images) },
            onClick = { SuggestionRequester(this).invoke(it.id) },
        )
        // Actors have no subtitle, so the row's subtitle text is set to null.
        actorsAdapter = SearchResultAdapter(
            imageLoader,
            id = { it.id },
            title = { it.name },
            subtitle = { null },
            images = { SearchResultAdapter.sizes(it.links) },
            onClick = { RecentQueryRequester(screenViewModel).invoke(it.id) },
        )
        itemListAdapter = SearchResultAdapter(
            imageLoader,
            id = { it.id },
            title = { it.name },
            subtitle = { it.description },
            images = { SearchResultAdapter.sizes(it.image) },
            onClick = { QueryClearRequester(screenViewModel).invoke(it.id) },
        )
        binding.contentView.layoutManager = LinearLayoutManager(view.context)
        // The order sets the layout: each header sits directly above its own results, starting
        // with the releases header at position 0.
        binding.contentView.adapter = ConcatAdapter(
            releasesSection, releaseListAdapter,
            actorsSection, actorsAdapter,
            itemsSection, itemListAdapter,
        )
        // Tapping a past query hands it to QueryFieldUpdater on this fragment.
        val historyAdapter = SearchHistoryAdapter(QueryFieldUpdater(this))
        binding.historyList.layoutManager = LinearLayoutManager(view.context)
        binding.historyList.adapter = historyAdapter
        binding.searchView.setOnQueryTextChangeListener(object : BeatSearchView.QueryTextListener {
            override fun onQueryChange(query: String) {
                // Writes every change, including a blank field, to the view model.
                screenViewModel.queryInput.value = query
            }

            override fun onQuerySubmit(query: String) {
                SearchSubmitAction(this@SearchFragment).invoke()
            }
        })
        observe(screenViewModel.suggestions) { historyAdapter.submitList(it) }
    }

    override fun observeState() {
        observe(screenViewModel.state, StateRenderer(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so no destroyed view is kept. The fragment itself lives on.
        binding = null
    }

    companion object {
        const val TAG = "SearchFragment"
        const val SCREEN_NAME = "Search"
    }
}
