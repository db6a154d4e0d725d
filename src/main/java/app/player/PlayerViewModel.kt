package app.player

import app.action.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.playback2.PlayerRepository
import app.playback2.SetPlaybackSpeedUseCase
import app.base.BaseViewModel2

class PlayerViewModel(
    eventTracker: EventTracker,
    private val repository: PlayerRepository,
    private val settings: SetPlaybackSpeedUseCase
) : BaseViewModel2(eventTracker) {
    /**
     * Stays null until the repository emits its first player state.
     */
    val state = MutableStateFlow<ReleasePlayerState?>(null)

    val fadeLevel = MutableLiveData<Float>()

    init {
        viewModelScope.launch(Job() + Dispatchers.IO) {
            repository.playerState.collect { state.value = it }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because collection runs on IO, not the main thread. Only the
            // latest posted value may reach observers.
            settings.fadeLevel.collect { fadeLevel.postValue(it) }
        }
    }
}
