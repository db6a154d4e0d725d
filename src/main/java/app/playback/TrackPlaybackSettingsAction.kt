/*
 * Keeps the player in step with stored settings by launching two coroutines in the given scope.
 * One collects seek increments and the other collects playback speeds, and each distinct new value
 * is applied on the main dispatcher.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrackPlaybackSettingsAction(
    private val controller: PlaybackController
) {
    /**
     * Each collect suspends until its flow ends, so separate launches let both settings update at
     * the same time instead of the second waiting on the first.
     */
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            SeekIncrementSync().invoke()
        }
        scope.launch {
            PlaybackSpeedSync().invoke()
        }
    }

    inner class SeekIncrementSync {
        suspend operator fun invoke() {
            controller.settingsPreferencesRepository.observeSeekIncrement()
                .distinctUntilChanged()
                .collect(SeekIncrementCollector())
        }

        inner class SeekIncrementCollector : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                withContext(Dispatchers.Main) {
                    controller.sessionManager.setSeekIncrement(value)
                }
            }
        }
    }

    inner class PlaybackSpeedSync {
        suspend operator fun invoke() {
            // The user id is read once when collection starts, so speeds are observed only for the
            // user who was current at that moment.
            controller.settingsPreferencesRepository.observeSpeed(controller.sessionProvider.currentUserId())
                .distinctUntilChanged()
                .collect(PlaybackSpeedCollector())
        }

        inner class PlaybackSpeedCollector : FlowCollector<Float> {
            override suspend fun emit(value: Float) {
                withContext(Dispatchers.Main) {
                    controller.sessionController.setPlaybackSpeed(value)
                }
            }
        }
    }
}
