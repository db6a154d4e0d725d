/*
 * Keeps a release id and its alternates in saved state for a release details screen. On creation
 * it starts two IO coroutines, both needing the "release_id" argument. One syncs alternates
 * through the repository. The other observes stored alternates, maps them to editions and skips
 * repeated lists and single-type lists. It then writes AlternateItem entries under ALT_KEY, which
 * alternatesLive emits.
 */
package release.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.action.EventTracker
import app.base.BaseViewModel2
import app.browse.AlternateItem
import app.entity.AlternateRelease
import app.mapping.AccessFactory
import app.mapper.ListMapper
import app.release.AlternatesMapper
import app.release.ReleaseRepositoryImpl
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReleaseDetailsContainerViewModel(
    eventTracker: EventTracker,
    private val repository: ReleaseRepositoryImpl,
    val savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {

    val releaseIdLive: MutableLiveData<String> = savedState.getLiveData("release_id")
    /**
     * Equal consecutive lists are not re-sent to observers.
     */
    val alternatesLive: LiveData<List<AlternateItem>> = savedState.getLiveData<List<AlternateItem>>(ALT_KEY).distinctUntilChanged()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            repository.syncReleaseAlternates(requireArgument<String>(savedState, "release_id"))
        }

        viewModelScope.launch(Dispatchers.IO) {
            val releaseId = requireArgument<String>(savedState, "release_id")
            // The stored alternates of this release (release_alternate rows), each mapped to its edition.
            @Suppress("UNCHECKED_CAST")
            val alternates = repository.dataStore.database.userFeatureDao.observeImage(releaseId) as Flow<List<AlternateRelease>>
            val mapper = AccessFactory.editionMapper
            // Consecutive identical mapped lists are dropped before the type filter.
            val flow = AlternatesMapper(alternates, ListMapper(mapper).mapper).distinctUntilChanged()
            // Collection lasts as long as the flow keeps emitting, until viewModelScope is
            // cancelled.
            flow.collect(DistinctReleaseFilter(AlternatesCollector(this@ReleaseDetailsContainerViewModel)))
        }
    }

    companion object {
        const val ALT_KEY = "release_alternate_info"
    }

}
