/*
 * Forwards every emission of the tracks-with-playback-progress query, for the given path and the
 * fixed query string, into the collector.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class PlaybackProgressTracksFlow(
    private val repository: ReleaseLocalDataSource,
    private val query: String
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, path: String?) {
        collector.emitAll(repository.taskRepository.observeTracksWithPlaybackProgress(path,query))
    }
}
