/*
 * Drives a release-group screen whose content comes either from a library collection type or from
 * a release group id, chosen once from the saved-state arguments. The chosen resolver supplies
 * three things: a one-time fetch that starts on IO at construction while isLoading is true, a
 * releases flow rebuilt for each sort type and combined with the current filter type, and an info
 * flow. Sort and filter live in SavedStateHandle under "sort_type" and "filter_type", so writing a
 * key is enough for the flows to react. Navigation goes through the router.
 */
package app.dialog

import app.library.BookFilterUseCase
import app.base.BaseViewModel2
import app.event.ActorEventChannel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.browse.ActorLoadResult
import app.browse.ContentType
import app.browse.FilterType
import app.browse.ReleaseInfo
import app.catalog.LibraryFilter
import app.catalog.ReleaseBundle
import app.catalog.ReleaseGroup
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.dispatch.LogHelper
import error.NotFoundError
import app.function.ScreenNavigator
import app.future.FutureResourceLoader
import app.releasegroup.DefaultReleaseGroupRepository
import app.screen.DestinationFactory
import app.screen.releaseDestination
import app.release.usecase.ReleaseMapCache
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class ReleaseGroupViewModel(
    eventTracker: EventTracker,
    private val router: ScreenNavigator,
    val savedState: SavedStateHandle,
    private val pager: FutureResourceLoader,
    private val fetchUseCase: ReleaseMapCache,
    private val releasesRepository: BookFilterUseCase,
    private val releaseGroupRepository: DefaultReleaseGroupRepository,
) : BaseViewModel2(eventTracker) {

    /**
     * True only while fetchReleaseGroupData runs; postValue is used because that runs on the IO
     * dispatcher.
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Keyed LiveData from saved state, so a sort written to "sort_type" survives recreation;
     * defaults to NONE when absent.
     */
    private val sortTypeFlow: Flow<SortType> =
        savedState.getLiveData("sort_type", SortType.NONE).asFlow()

    /**
     * Drops repeated writes of the same filter, so re-selecting the current filter does not
     * trigger a regroup.
     */
    private val filterTypeFlow =
        savedState.getLiveData("filter_type", FilterType.NONE).asFlow().distinctUntilChanged()

    // A collection type argument takes precedence; otherwise a release group id is required.
    private val resolver: ReleaseGroupResolver =
        savedState.get<ContentType>("release_group_type")?.let { CollectionTypeResolver(it) }
            ?: IdBasedResolver(
                requireNotNull(savedState.get<String>("release_group_id")) {
                    "Argument 'release_group_id' can't be null"
                }
            )

    /**
     * flatMapLatest cancels the previous repository observation whenever the sort type changes, so
     * only the newest sort feeds the list. Each combined emission passes the latest list and
     * filter to pager.loadGrouped. Its onUnmatched callback resets "filter_type" to NONE, and its
     * loadGroup callback publishes filter types. The outer distinctUntilChanged stops identical
     * grouped lists before they reach observers.
     */
    val releases: LiveData<List<ReleaseBundle>> = resolver.let { resolver ->
        sortTypeFlow.flatMapLatest { sortType ->
            val releases: Flow<List<ReleaseBundle>> = resolver.loadReleases(sortType)
            combine(releases.distinctUntilChanged(), filterTypeFlow.distinctUntilChanged()) { releaseList, filterType ->
                pager.loadGrouped(
                    bundles = releaseList,
                    filterType = filterType,
                    onUnmatched = {
                        runSuspend {
                            // Writing the key re-emits through filterTypeFlow, so the combine runs
                            // again and the list is regrouped with no filter.
                            savedState.set("filter_type", FilterType.NONE)
                        }
                    },
                    loadGroup = { @Suppress("UNCHECKED_CAST") filterTypes.postValue(it as List<FilterType>) }
                )
            }
        }
    }.distinctUntilChanged().asLiveData(Dispatchers.IO)

    /**
     * Filled only by the loadGroup callback in the releases pipeline, so it has no value before
     * the first grouped emission.
     */
    val filterTypes = MutableLiveData<List<FilterType>>()

    /**
     * Collection-based screens always get null here, because CollectionTypeResolver emits only
     * null.
     */
    val releaseGroupInfo: LiveData<ReleaseInfo?> =
        resolver.loadInfo().distinctUntilChanged().asLiveData(Dispatchers.IO)

    /**
     * Carries one-off results to the view; IdBasedResolver posts a Loaded result here when the
     * fetch reports the group as not found.
     */
    val events = ActorEventChannel<ActorLoadResult>(0)

    /**
     * Tied to viewModelScope, so the fetch is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            fetchReleaseGroupData()
        }
    }

    fun navigateToReleaseDetails(releaseId: String) {
        router.navigateTo(DestinationFactory.releaseDestination(releaseId))
    }

    fun onNavigateUp() = router.exit()

    /** The group is gone on the server: the "not found" dialog's OK leaves the screen. */
    fun onNotFoundConfirmed() = router.exit()

    /**
     * Only the saved-state key changes; the releases flow picks the new filter up through
     * filterTypeFlow.
     */
    fun filterReleases(filterType: FilterType) {
        savedState["filter_type"] = filterType
    }

    /**
     * The finally block clears isLoading even if fetchData throws or the coroutine is cancelled.
     */
    private suspend fun fetchReleaseGroupData() {
        try {
            isLoading.postValue(true)
            resolver.fetchData()
        } finally {
            isLoading.postValue(false)
        }
    }

    /**
     * Subclasses copy the shared default criteria for each sort type, so criteria itself is never
     * changed here.
     */
    abstract class ReleaseGroupResolver {

        val criteria = ReleaseSelectionCriteria()

        abstract suspend fun fetchData()

        abstract fun loadReleases(sortType: SortType): Flow<List<ReleaseBundle>>

        abstract fun loadInfo(): Flow<ReleaseInfo?>
    }

    inner class CollectionTypeResolver(
        private val collectionType: ContentType
    ) : ReleaseGroupResolver() {

        /**
         * DOWNLOADED has no content filter, so a downloaded collection skips the fetch and only
         * loads local data.
         */
        override suspend fun fetchData() {
            val filter = collectionType.toContentFilter()
            if (filter != null) {
                fetchUseCase.load(filter)
            }
        }

        /**
         * An unsupported type yields a single empty list, so the screen shows no releases instead
         * of failing.
         */
        override fun loadReleases(sortType: SortType): Flow<List<ReleaseBundle>> {
            val filter = collectionType.toLibraryFilter()
            return if (filter == null) {
                flowOf(emptyList())
            } else {
                val seed = criteria.copy(
                    releaseContext = filter,
                    sortType = sortType
                )
                releasesRepository.observe(seed)
            }
        }

        override fun loadInfo(): Flow<ReleaseInfo?> {
            return flowOf(null)
        }

        /**
         * For example, BORROWED maps to BorrowedFilter, while any type outside the three listed is
         * logged and returns null, which skips the fetch.
         */
        private fun ContentType.toContentFilter(): LibraryFilter? {
            return when (this) {
                ContentType.REVIEWED -> LibraryFilter.ReviewedFilter
                ContentType.BORROWED -> LibraryFilter.BorrowedFilter
                ContentType.PURCHASED -> LibraryFilter.PurchasedFilter(false)
                else -> {
                    LogHelper.debug(this@CollectionTypeResolver) {
                        "Release group fetch skipped. Collection type $collectionType is not supported."
                    }
                    null
                }
            }
        }

        /**
         * Same mapping as toContentFilter plus DOWNLOADED, so loading covers one more type than
         * fetching does.
         */
        private fun ContentType.toLibraryFilter(): LibraryFilter? {
            return when (this) {
                ContentType.DOWNLOADED -> LibraryFilter.DownloadedFilter
                ContentType.REVIEWED -> LibraryFilter.ReviewedFilter
                ContentType.BORROWED -> LibraryFilter.BorrowedFilter
                ContentType.PURCHASED -> LibraryFilter.PurchasedFilter(false)
                else -> {
                    LogHelper.debug(this@CollectionTypeResolver) {
                        "Release group load skipped. Collection type $collectionType is not supported."
                    }
                    null
                }
            }
        }
    }

    inner class IdBasedResolver(
        private val releaseGroupId: String
    ) : ReleaseGroupResolver() {

        /**
         * Only an error result goes further; a success needs no action here.
         */
        override suspend fun fetchData() {
            val result = releaseGroupRepository.fetchReleaseGroup(releaseGroupId)
            if (result !is Result.Error) return
            val error = result.error
            // A not-found error becomes a Loaded event carrying the group id; every other error
            // goes to handleError.
            if (error is NotFoundError) {
                val loaded = ActorLoadResult.Loaded(releaseGroupId)
                events.postValue(loaded)
            } else {
                handleError(error)
            }
        }

        /**
         * Scopes the observed releases to this group through a ReleaseGroupFilter holding its id.
         */
        override fun loadReleases(sortType: SortType): Flow<List<ReleaseBundle>> {
            val filter = LibraryFilter.ReleaseGroupFilter(groupId = releaseGroupId)
            val seed = criteria.copy(releaseContext = filter, sortType = sortType)
            return releasesRepository.observe(criteria = seed)
        }

        override fun loadInfo(): Flow<ReleaseInfo?> {
            return releaseGroupRepository
                .getReleaseGroupFlow(releaseGroupId)
                .mapToReleaseInfo()
        }

        private fun Flow<ReleaseGroup?>.mapToReleaseInfo(): Flow<ReleaseInfo?> {
            return ReleaseInfoFlow(upstream = this)
        }

        /**
         * Hand-written map operator: each collect call collects the upstream again and converts
         * each ReleaseGroup as it arrives.
         */
        private inner class ReleaseInfoFlow(
            private val upstream: Flow<ReleaseGroup?>
        ) : Flow<ReleaseInfo?> {

            override suspend fun collect(collector: FlowCollector<ReleaseInfo?>) {
                upstream.collect(ReleaseInfoMapper(downstream = collector))
            }

            private inner class ReleaseInfoMapper(
                private val downstream: FlowCollector<ReleaseInfo?>
            ) : FlowCollector<ReleaseGroup?> {

                /**
                 * A group becomes a ReleaseInfo of its name and description; a null group is
                 * passed on as null.
                 */
                override suspend fun emit(value: ReleaseGroup?) {
                    val params = value?.let { group ->
                        ReleaseInfo(name = group.name, description = group.description)
                    }
                    downstream.emit(value = params)
                }
            }
        }
    }
}
