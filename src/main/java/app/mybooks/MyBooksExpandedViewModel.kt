/*
 * Backs an expanded my-books screen by merging the chosen content type, saved sort order and
 * status filter into a live book list. It also exposes a credit balance when credits are enabled,
 * and runs three suspend jobs (load statuses, sync, refresh). Each job raises its own busy flag
 * before working and clears it in a finally block, so the flag drops even if the work throws or is
 * cancelled. isBusy merges those flags with the inherited loading flag.
 */
package app.mybooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.action.EventTracker
import app.browse.ContentType
import app.browse.FilterType
import app.browse.MyBookItem
import app.catalog.LibraryFilter.AccessibleFilter
import app.catalog.LibraryFilter.BorrowedFilter
import app.catalog.LibraryFilter.DownloadedFilter
import app.catalog.LibraryFilter.FinishedFilter
import app.catalog.LibraryFilter.PurchasedFilter
import app.catalog.LibraryFilter.ReviewedFilter
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.event.ActorEventChannel
import app.function.ScreenNavigator
import app.livedata.anyOf
import app.navigation.container.NavContainerStateDispatcher
import app.playback2.ActiveItemIdUseCase
import app.playback2.PlaybackItemLoader
import app.playback2.PlaybackStateUseCase
import app.release.usecase.BookStatusRepository
import app.release.usecase.FetchReleasesByContextsBody
import app.release.usecase.PlaybackStateSynchronizer
import app.release.usecase.ReleaseMapCache
import app.screen.IntentResolver
import app.session2.LogoutCoordinator
import app.settings.ResourceFlags
import app.user.profile.ProfileFlowFactory
import app.library.BookFilterUseCase
import common.result.Result
import credits.LoadUserCreditsLambda
import credits.SessionResolver
import credits.UserCreditsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import kotlin.coroutines.coroutineContext

internal class MyBooksExpandedViewModel(
    eventTracker: EventTracker, router: ScreenNavigator,
    navContainerStateDispatcher: NavContainerStateDispatcher, val savedStateHandle: SavedStateHandle,
    private val featureRouter: ResourceFlags, val logoutCoordinator: LogoutCoordinator,
    userCreditsRepository: UserCreditsRepository,
    private val sessionResolver: SessionResolver, bookFilterUseCase: BookFilterUseCase,
    releaseMapCache: ReleaseMapCache, private val bookStatusRepository: BookStatusRepository,
    playbackStateUseCase: PlaybackStateUseCase, activeItemIdUseCase: ActiveItemIdUseCase,
    playbackItemLoader: PlaybackItemLoader,
    playbackStateSynchronizer: PlaybackStateSynchronizer, updateStreamOnlyOnWifiSettingUseCase: UpdateStreamOnlyOnWifiSettingUseCase,
    profileFlowFactory: ProfileFlowFactory,
    private val intentResolver: IntentResolver
) : BaseMyBooksViewModel(eventTracker, router, navContainerStateDispatcher, bookFilterUseCase, releaseMapCache, playbackStateUseCase,
    activeItemIdUseCase, playbackItemLoader, playbackStateSynchronizer, updateStreamOnlyOnWifiSettingUseCase,
    profileFlowFactory) {

    val pageState = ActorEventChannel<Unit>(0)
    val secondaryPageState = ActorEventChannel<Unit>(0)
    val statusFilter = MutableStateFlow(FilterType.NONE)
    val sortFilter = MutableStateFlow(ContentType.ALL)
    /**
     * Read from SavedStateHandle under "sort_type" with NONE as default, so the sort choice
     * survives process recreation; setting that key through the handle re-emits here and reloads
     * books.
     */
    private val sortType = savedStateHandle.getLiveData<SortType>("sort_type", SortType.NONE).asFlow()
    private val isLoading = MutableLiveData<Boolean>()
    private val isSyncing = MutableLiveData<Boolean>()
    private val isRefreshing = MutableLiveData<Boolean>()
    /**
     * Built from the inherited loading flag plus this class's three job flags.
     */
    val isBusy = anyOf(loading, isLoading, isRefreshing, isSyncing)
    /**
     * Base criteria; each reload copies it with its own context and sort, so this instance is not
     * changed here.
     */
    private val filterState = ReleaseSelectionCriteria()

    // Reloads the book list whenever the content type, sort order or status filter changes
    val books: LiveData<MyBookItem> = combine(sortFilter, sortType, statusFilter, ::Triple)
        .flatMapLatest { (contentType, sort, filterType) ->
            val libraryFilter = when (contentType) {
                // Each content type selects exactly one library filter, e.g. DOWNLOADED queries
                // DownloadedFilter; a new ContentType constant must be added here for the when to
                // compile.
                ContentType.ALL -> AccessibleFilter
                ContentType.REVIEWED -> ReviewedFilter
                ContentType.DOWNLOADED -> DownloadedFilter
                ContentType.COMPLETED -> FinishedFilter
                ContentType.PURCHASED -> PurchasedFilter(false)
                ContentType.BORROWED -> BorrowedFilter
            }

            // flatMapLatest cancels the previous query whenever any of the three inputs changes,
            // so results for an outdated selection never reach the LiveData; equal consecutive
            // results are then dropped and collection runs on IO.
            flow {
                val criteria = filterState.copy(releaseContext = libraryFilter, sortType = sort)
                // The status filter is not part of the query criteria; it goes with the content
                // type to FilteringCollector, which emits into this flow.
                bookFilterUseCase.observe(criteria).collect(FilteringCollector(this, contentType, filterType))
            }
        }.distinctUntilChanged().asLiveData(Dispatchers.IO)

    /**
     * With credits on, each update of the "key_balances" store entry is mapped to an Int, and
     * mapLatest abandons an unfinished mapping when a newer value arrives; with credits off this
     * is an empty MutableLiveData that never emits.
     */
    val balance: LiveData<Int> = if (featureRouter.creditsEnabled) userCreditsRepository.repository.store.observe("key_balances").mapLatest { LoadUserCreditsLambda(2, null).invoke(it, null) as Int }
            .asLiveData(Dispatchers.IO) else MutableLiveData()
    var loadJob: Job? = null

    suspend fun loadStatuses() {
        try {
            // postValue lets these jobs run on any thread; the value reaches observers later on
            // the main thread.
            isLoading.postValue(true)
            // Statuses are fetched for these four contexts in one call.
            val contexts = arrayOf(PurchasedFilter(false), BorrowedFilter, ReviewedFilter, FinishedFilter)
            // The fetch block runs in the caller's own context, so there is no dispatcher switch
            // and this suspends until the block finishes.
            withContext(coroutineContext, FetchReleasesByContextsBody(bookStatusRepository, contexts, null))
        } finally {
            isLoading.postValue(false)
        }
    }

    suspend fun syncBooks() {
        // With credits off this returns at once and isSyncing is never touched.
        if (featureRouter.creditsEnabled) try {
            isSyncing.postValue(true)
            val result = sessionResolver.resolve()
            // Only an error result is acted on; a successful resolution is not used here.
            if (result is Result.Error) {
                handleError(result.error)
            }
        } finally {
            isSyncing.postValue(false)
        }
    }

    suspend fun refreshBooks() {
        try {
            isRefreshing.postValue(true)
            intentResolver.resolveIntent()
        } finally {
            isRefreshing.postValue(false)
        }
    }
}
