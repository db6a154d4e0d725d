package release.details

import kotlinx.coroutines.flow.distinctUntilChanged
import app.action.EventTracker
import app.base.BaseViewModel2
import app.browse.AlternateItem
import app.converter.combine
import app.function.ScreenNavigator
import app.mapping.AccessFactory
import app.playback2.SleepModeProvider
import app.release.AlternatesMapper
import app.release.ReleaseRepositoryImpl
import app.sync.SyncReader
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReleaseDetailsContainerViewModel(
    eventTracker: EventTracker,
    private val router: ScreenNavigator,
    private val repository: SyncReader,
    private val useCase: SleepModeProvider,
    val savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {

    val releaseIdLive: MutableLiveData<String> = savedState.getLiveData("release_id")
    /**
     * distinctUntilChanged keeps observers from being notified again when an equal list is written
     * under ALT_KEY.
     */
    val alternatesLive: LiveData<List<AlternateItem>> = savedState.getLiveData<List<AlternateItem>>(ALT_KEY).distinctUntilChanged()

    init {
        // Fetching alternate ids and observing stored alternates run as separate coroutines, so a
        // slow fetch does not hold up the observer.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.sleepModeController.fetchAlternateReleaseIds(requireArg<String>(savedState, "release_id"))
        }

        viewModelScope.launch(Dispatchers.IO) {
            val releaseId = requireArg<String>(savedState, "release_id")
            // The cast only works if releaseRepository is a ReleaseRepositoryImpl; any other type
            // throws ClassCastException.
            val alternates = (repository.releaseRepository as ReleaseRepositoryImpl).database.alternatesDao.observeByReleaseId(releaseId)
            val mapper = AccessFactory.alternateMapper
            val flow = AlternatesMapper(alternates, combine(mapper, mapper)).distinctUntilChanged()
            // Lists with fewer than two distinct types are dropped. The rest are stored under
            // ALT_KEY, which feeds alternatesLive.
            flow.collect(DistinctReleaseFilter(AlternatesCollector(this@ReleaseDetailsContainerViewModel)))
        }
    }

    companion object {
        const val ALT_KEY = "release_alternate_info"
    }

}
