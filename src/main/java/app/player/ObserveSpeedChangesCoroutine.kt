/*
 * Saves the player's state to the settings as the playback speed, but only after a non-null value
 * has stayed put for 500 ms and differs from the last value saved.
 */
package app.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import player.PlayerViewModel

@OptIn(kotlinx.coroutines.FlowPreview::class)
class ObserveSpeedChangesCoroutine(private val viewModel: PlayerViewModel) {

    private class SpeedChangeCollector<T>(private val viewModel: PlayerViewModel) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The value is read as a Number, so any numeric state type is saved as a float.
            viewModel.settings.setPlaybackSpeed((value as Number).toFloat())
        }

    }

    /**
     * Suspends until the calling coroutine is cancelled, because a StateFlow never completes.
     */
    suspend operator fun invoke() {
        viewModel.state.asStateFlow()
            .filterNotNull()
            .debounce(500)
            .distinctUntilChanged()
            .collect(SpeedChangeCollector(viewModel))
    }
}
