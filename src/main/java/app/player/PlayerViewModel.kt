/*
 * Holds playback-speed state for the player. state keeps the speed chosen in the picker, and
 * currentSpeed is a LiveData. On creation the view model starts two coroutines in viewModelScope
 * on the IO dispatcher; they run ObserveSpeedChangesCoroutine and PlaybackSpeedCoroutine against
 * this instance and are cancelled when the view model is cleared.
 */
package player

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
import app.player.ObserveSpeedChangesCoroutine
import app.player.PlaybackSpeedCoroutine

class PlayerViewModel(
    eventTracker: EventTracker,
    val repository: PlayerRepository,
    val settings: SetPlaybackSpeedUseCase
) : BaseViewModel2(eventTracker) {
    /**
     * The speed the picker chose; stays null until it sets one.
     */
    val state = MutableStateFlow<Float?>(null)

    /**
     * Starts with no value, so observers receive nothing until one is set.
     */
    val currentSpeed = MutableLiveData<Float>()

    /**
     * The init block comes after state and currentSpeed, so both exist before either coroutine can
     * touch them. Moving this block above them would let the coroutines see uninitialized fields.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            ObserveSpeedChangesCoroutine(this@PlayerViewModel)()
        }
        viewModelScope.launch(Dispatchers.IO) {
            PlaybackSpeedCoroutine(this@PlayerViewModel)()
        }
    }
}
