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
import app.events.EventChannel
import app.function.ScreenNavigator
import app.future.FutureResourceLoader
import app.library.BookFilterUseCase
import app.navigation.container.NavContainerStateDispatcher
import app.presentation.mapping.ViewDataMappers
import app.profile.ui.ProfileViewData
import app.release.usecase.LayoutSection
import app.release.usecase.ProgressSyncStore
import app.tracking.EventSender
import app.user.profile.ProfileFlowFactory
import com.google.android.gms.internal.measurement.M_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.base.BaseViewModel2

class EditableReleaseCollectionViewModel(
    eventTracker: EventTracker,
    private val router: ScreenNavigator,
    private val savedState: SavedStateHandle,
    private val releaseSyncer: FutureResourceLoader,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    private val releaseStore: LayoutSection,
    internal val favoritesRepository: EventSender,
    private val collectionRepository: BookFilterUseCase,
    internal val finishedRepository: ProgressSyncStore,
    internal val wishlistRepository: M_2,
    profileFlowFactory: ProfileFlowFactory,
) : BaseViewModel2(eventTracker) {

    /**
     * Read once, this fixes both the library filter and the removal action for this view model's
     * whole life.
     */
    val editableReleaseType: CollectionType = savedState.getSavedValue("editable_release_type")
    val loadingState = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged stops regrouping when the same filter is written again, which also ends
     * the reset to NONE made from loadingStateChanged.
     */
    private val filterType = savedState.getLiveData<FilterType>("filter_type", FilterType.NONE)
        .asFlow()
        .distinctUntilChanged()
    private val sortType = savedState.getLiveData<SortType>("sort_type", SortType.NONE).asFlow()

    private val releaseFilter: ReleaseSelectionCriteria = ReleaseSelectionCriteria(
        releaseContext = null,
        sortType = null,
    )

    /**
     * flatMapLatest cancels the running query and grouping on each sort change and starts a new
     * one with the new sort.
     */
    val releases: LiveData<List<ReleaseBundle>> = sortType.flatMapLatest { sortType ->
        val filter = when (editableReleaseType) {
            CollectionType.WISHLIST -> LibraryFilter.WishlistFilter
            CollectionType.FAVORITES -> LibraryFilter.FavoriteFilter
            CollectionType.COMPLETED -> LibraryFilter.FinishedFilter
        }
        // copy keeps the other criteria fields and sets only context and sort; the result is
        // regrouped whenever the list or the selected filter emits.
        val mainReleases = collectionRepository.filter(releaseFilter.copy(releaseContext = filter, sortType = sortType))
            .distinctUntilChanged()
            .let { mainReleases ->
                mainReleases.combine(filterType) { releases, selectedFilter ->
                    releaseSyncer.loadGrouped(
                        releases,
                        selectedFilter,
                        loadingStateChanged = {
                            execute { savedState["filter_type"] = FilterType.NONE }
                        },
                        onAllReleasesLoaded = { filteredReleases.postValue(it) }
                    )
                }
            }
        mainReleases
    }.asLiveData(Dispatchers.IO)

    /**
     * The releases pipeline refers to this only from a callback that runs once releases is
     * observed, after construction has set it.
     */
    val filteredReleases = MutableLiveData<List<FilterType>>()

    private val _profileLiveData = profileFlowFactory.createProfileFlow()
        .distinctUntilChanged()
        .map { it?.let { profile -> ViewDataMappers.releaseItemMapper.invoke(profile, null) } }
        .asLiveData(Dispatchers.IO)

    val currentRelease: LiveData<ProfileViewData?> = _profileLiveData

    val navigationState = navContainerStateDispatcher.observeState().asLiveData()

    val eventChannel = EventChannel()

    init {
        collectEvents(eventChannel) {
            when (it) {
                is AddToCollectionAction3 -> {
                    // postValue lands on the main thread later, so the click check may briefly see
                    // the old value.
                    loadingState.postValue(true)
                    when (editableReleaseType) {
                        CollectionType.FAVORITES -> RemoveFromFavoritesAction(viewModel = this@EditableReleaseCollectionViewModel, releaseId = it.releaseId).invoke()
                        CollectionType.COMPLETED -> RemoveFromFinishedAction(viewModel = this@EditableReleaseCollectionViewModel, releaseId = it.releaseId).invoke()
                        CollectionType.WISHLIST -> RemoveFromWishlistAction(viewModel = this@EditableReleaseCollectionViewModel, releaseId = it.releaseId).invoke()
                    }
                    loadingState.postValue(false)
                }
                is CollectionClickedAction -> {
                    // Clicks are ignored while a removal is in progress.
                    if (loadingState.value != true) {
                        // Plays just the clicked release, resuming from its saved position, or
                        // null when it has no listen information.
                        router.navigateTo(PlaybackScreenKey2(
                            releases = listOf(it.furtherRelease),
                            startPosition = it.furtherRelease.listenInformation?.position).navigationAction())
                    }
                }
                is AlbumsClickedAction3 -> router.navigate2(action = FutureBrowserScreen(
                    itemDisplayType = ITEM_DISPLAY_TYPE_LIST,
                    selectionCriteria = ReleaseSelectionCriteria(
                        filterType = ColumnFilterType(sortType = SortType.DATE_OF_PUBLICATION)
                    )
                ).navigationAction())
            }
            EventTracker.EMPTY
        }
    }
}
