/*
 * Backs an editable list of wishlist, favorites or finished releases, chosen by a saved-state
 * argument. Construction launches a refresh on the IO dispatcher. `releases` observes the
 * collection repository with the saved sort type, combines it with the saved filter type and hands
 * both to the release syncer, which can post filter groups to `filteredReleases` or reset the
 * filter. Profile and navigation state are exposed as separate LiveData. Each removal method wraps
 * one of three action classes, which call back into this view model's repositories, and raises
 * `loadingState` around the call.
 */
package presentation.editable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.action.EventTracker
import app.browse.FilterType
import app.catalog.LibraryFilter
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.function.ScreenNavigator
import app.future.FutureResourceLoader
import app.library.BookFilterUseCase
import app.releasegroup.FinishedReleaseRemover
import app.releasegroup.WishlistReleaseRemover
import app.navigation.container.NavContainerStateDispatcher
import app.presentation.mapping.ViewDataMappers
import app.profile.ui.ProfileViewData
import app.release.usecase.LayoutSection
import app.tracking.EventSender
import app.user.profile.ProfileFlowFactory
import errors.ViewError
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2

class EditableReleaseCollectionViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val savedState: SavedStateHandle,
    private val releaseSyncer: FutureResourceLoader,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    internal val releaseStore: LayoutSection,
    internal val favoritesRepository: EventSender,
    private val collectionRepository: BookFilterUseCase,
    internal val finishedRepository: FinishedReleaseRemover,
    internal val wishlistRepository: WishlistReleaseRemover,
    profileFlowFactory: ProfileFlowFactory,
) : BaseViewModel2(eventTracker) {

    /**
     * Read once from the saved-state arguments under this key; it picks both the LibraryFilter
     * used by the query and the fetch that refresh runs.
     */
    val editableReleaseType: CollectionType = requireArgument(savedState, "editable_release_type")
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Repeated emissions of the same filter are dropped, so the combine below does not regroup an
     * unchanged list; the default is NONE.
     */
    private val filterType = savedState.getLiveData<FilterType>("filter_type", FilterType.NONE)
        .asFlow()
        .distinctUntilChanged()
    /**
     * Not deduplicated, so every emission, even an equal one, restarts the flatMapLatest below.
     */
    private val sortType = savedState.getLiveData<SortType>("sort_type", SortType.NONE).asFlow()

    private val releaseFilter: ReleaseSelectionCriteria = ReleaseSelectionCriteria(
        releaseContext = null,
        includeDownloadStatus = true,
        includeActiveDownloadsProgress = true,
        includeFinishedStatus = true,
    )

    /**
     * flatMapLatest cancels the previous repository observation on each sort change. For example,
     * a FAVORITES screen that switches sort observes again with releaseContext FavoriteFilter and
     * the new sortType.
     */
    val releases: LiveData<List<ReleaseBundle>> = sortType.flatMapLatest { sortType ->
        val filter = when (editableReleaseType) {
            CollectionType.WISHLIST -> LibraryFilter.WishlistFilter
            CollectionType.FAVORITES -> LibraryFilter.FavoriteFilter
            CollectionType.FINISHED -> LibraryFilter.FinishedFilter
        }
        // Each combined emission, whether from a database change or a new filter, runs loadGrouped
        // again with the latest releases and filter. When the syncer reports no match, the saved
        // filter is reset to NONE, and that change comes back in through filterType.
        val mainReleases = collectionRepository.observe(releaseFilter.copy(releaseContext = filter, sortType = sortType))
            .distinctUntilChanged()
            .let { mainReleases ->
                mainReleases.combine(filterType) { releases, selectedFilter ->
                    releaseSyncer.loadGrouped(
                        releases,
                        selectedFilter,
                        onUnmatched = {
                            runSuspend { savedState["filter_type"] = FilterType.NONE }
                        },
                        loadGroup = { @Suppress("UNCHECKED_CAST") filteredReleases.postValue(it as List<FilterType>) }
                    )
                }
            }
        mainReleases
    }.asLiveData(Dispatchers.IO)

    /**
     * Written with postValue from the release pipeline, which runs on the IO dispatcher.
     */
    val filteredReleases = MutableLiveData<List<FilterType>>()

    /**
     * A null profile passes through as null; any other profile is mapped with a null second
     * argument.
     */
    private val _profileLiveData = profileFlowFactory.createProfileFlow()
        .distinctUntilChanged()
        .map { it?.let { profile -> ViewDataMappers.releaseItemMapper.invoke(profile, null) } }
        .asLiveData(Dispatchers.IO)

    val currentRelease: LiveData<ProfileViewData?> = _profileLiveData

    val navigationState = navContainerStateDispatcher.observeState().asLiveData()

    /** The errors the screen shows (a failed load). */
    val eventChannel: LiveData<ViewError> get() = errorEvent

    /** The running refresh, so a second one is not started while it runs. */
    internal val refreshJob = AtomicReference<Job?>()

    init {
        // The collection is fetched from the server once; the list itself follows the database.
        launchUnique(refreshJob) { refresh() }
    }

    /** Fetches this view model's collection into the database. */
    suspend fun refresh() = when (editableReleaseType) {
        CollectionType.WISHLIST -> fetchWishlist()
        CollectionType.FAVORITES -> fetchFavorites()
        CollectionType.FINISHED -> fetchFinishedReleases()
    }

    /** Launches [block] unless the job held in [job] still runs. */
    fun launchUnique(job: AtomicReference<Job?>, block: suspend () -> Unit) {
        // A held job that is still active makes this call do nothing; a finished or absent job is
        // replaced by the new launch.
        if (job.get()?.isActive == true) return
        job.set(viewModelScope.launch(Dispatchers.IO) { block() })
    }

    suspend fun removeFromWishlist(releaseId: String) = remove { RemoveFromWishlistAction(this, releaseId).invoke() }

    suspend fun removeFromFavorites(releaseId: String) = remove { RemoveFromFavoritesAction(this, releaseId).invoke() }

    suspend fun removeFromFinished(releaseId: String) = remove { RemoveFromFinishedAction(this, releaseId).invoke() }

    /** Runs a removal with the loading state on; the list drops the release when the database does. */
    private suspend fun remove(action: suspend () -> Unit) {
        // postValue lets removals run off the main thread. The finally resets the flag even when
        // the action throws, and the exception still propagates to the caller.
        loadingState.postValue(true)
        try {
            action()
        } finally {
            loadingState.postValue(false)
        }
    }
}
