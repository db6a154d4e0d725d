/*
 * Copies the media repository's playback speed into uiState.playbackRate. Consecutive equal speeds
 * are dropped before collection, so uiState is updated only when the rate actually changes.
 */
package player.toc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class ObservePlaybackRateCoroutine(
    private val viewModel: ReleaseTocViewModel,
) {

    internal suspend fun execute() {
        viewModel.mediaRepository.playbackSpeed().distinctUntilChanged().collect(PlaybackRateCollector(viewModel))
    }

    internal class PlaybackRateCollector(
        private val viewModel: ReleaseTocViewModel,
    ) : FlowCollector<Float> {
        override suspend fun emit(
            value: Float,
        ) {
            viewModel.uiState.update { it.copy(playbackRate = value) }
        }
    }
}
