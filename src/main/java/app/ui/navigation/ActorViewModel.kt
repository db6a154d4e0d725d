/*
 * Loads one actor, keyed by the "actor_id" saved-state argument, and exposes its details and
 * releases as LiveData. Two coroutines started in init refresh the actor and its releases on the
 * IO dispatcher, each setting its own loading flag, and loading merges both flags. The actor and
 * releases streams observe stored data and re-emit when it changes. Releases restart when
 * "sort_type" changes and are re-grouped when "filter_type" changes.
 */
package app.ui.navigation

import actor.ActorDataSource
import actor.ActorSortedFetcher
import app.action.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.browse.ActorLoadResult
import app.browse.FilterType
import app.catalog.Actor
import app.catalog.EntityType
import app.catalog.ReleaseBundle
import app.catalog.SortType
import error.NotFoundError
import app.event.ActorEventChannel
import app.future.FutureResourceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import livedata.anyOf
import app.entity.ImageEntity
import app.mapping.AccessFactory
import no.rensavo.data.actor.BeatActorRepository
import app.function.ScreenNavigator
import common.result.Result

class ActorViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val savedState: SavedStateHandle,
    private val merger: FutureResourceLoader,
    searchRepository: BeatActorRepository,
    private val repository: BeatActorRepository,
    private val actorUseCase: ActorSortedFetcher,
    private val actorService: BeatActorRepository,
    private val releasesUseCase: ActorDataSource
) : BaseViewModel2(eventTracker) {
    private val actorId: String = requireArgument(savedState, "actor_id")
    /**
     * Defaults to SortType.NONE when the key is absent.
     */
    private val sortType = savedState.getLiveData<SortType>("sort_type", SortType.NONE).asFlow()

    val events: ActorEventChannel<ActorLoadResult> = ActorEventChannel<ActorLoadResult>(0)

    val actorLoading = MutableLiveData<Boolean>()
    val releasesLoading = MutableLiveData<Boolean>()
    val filterType: Flow<FilterType> = savedState.getLiveData<FilterType>("filter_type", FilterType.NONE).asFlow().distinctUntilChanged()
    /**
     * flatMapLatest drops the previous sorted query whenever the sort changes, so only the newest
     * sort is combined with the filter. Any emission from either source re-runs loadGrouped.
     * onUnmatched resets "filter_type" to NONE, which makes filterType emit again and re-runs the
     * grouping. loadGroup posts the groups to filteredReleases.
     */
    val releases: LiveData<List<ReleaseBundle>> = sortType.flatMapLatest { sort ->
        combine(
            actorUseCase.observeSortedActors(actorId, sort).distinctUntilChanged(),
            filterType.distinctUntilChanged()
        ) { rels, filter ->
            merger.loadGrouped(rels, filter,
                onUnmatched = { runSuspend { savedState["filter_type"] = FilterType.NONE } },
                loadGroup = { groups -> @Suppress("UNCHECKED_CAST") filteredReleases.postValue(groups as List<FilterType>) }
            )
        }
    }.asLiveData(Dispatchers.IO)
    /**
     * Written only by the loadGroup callback above, which runs off the main thread, hence
     * postValue.
     */
    val filteredReleases = MutableLiveData<List<FilterType>>()
    /**
     * filterNotNull holds back any value until the actor row exists. A change to either the row or
     * its images rebuilds the Actor, and distinctUntilChanged drops rebuilt values equal to the
     * last one.
     */
    val actor: LiveData<Actor> = searchRepository.let { actorRepository ->
        combine(
            actorRepository.actorQueries.observeItem(actorId).filterNotNull(),
            actorRepository.releaseDao.observeItemByKey(EntityType.ACTOR, actorId),
        ) { entity, images -> @Suppress("UNCHECKED_CAST") AccessFactory.leafWithMapMapper(entity, images as List<ImageEntity>) }
    }.distinctUntilChanged().asLiveData(Dispatchers.IO)
    val loading: LiveData<Boolean> = anyOf(actorLoading, releasesLoading)

    init {
        // Runs on IO, so flags are set with postValue. The finally block clears the flag on
        // success, error or cancellation.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                actorLoading.postValue(true)
                val result = actorService.loadActor(actorId)
                if (result is Result.Error) {
                    val error = result.error
                    // A 404 (NotFoundError) is answered from the stored actor data instead of the generic error handling
                    if (error is NotFoundError) {
                        // Only the stored name is sent. If no row is stored, the event carries
                        // null.
                        val urls = repository.actorQueries.loadItemDetails(actorId)?.name
                        events.postValue(ActorLoadResult.ActorLoaded(urls))
                    } else {
                        handleError(error)
                    }
                }
            } finally {
                actorLoading.postValue(false)
            }
        }
        // Runs alongside the actor load. A successful result is not inspected, and only errors
        // reach handleError.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                releasesLoading.postValue(true)
                val result = releasesUseCase.fetchActor(actorId)
                if (result is Result.Error) {
                    handleError(result.error)
                }
            } finally {
                releasesLoading.postValue(false)
            }
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, and the only entry added is the actor id.
     */
    override fun screenProperties(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map.putAll(emptyMap())
        map["actor_id"] = actorId
        return map
    }
}
