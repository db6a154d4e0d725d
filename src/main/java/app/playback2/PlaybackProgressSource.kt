/*
 * Pairs dispatcher progress with the navigation state, wraps the pairs in ProgressFlowSource, and
 * lets ProgressMapFlow keep only the progress half. combine emits nothing until both sources have
 * emitted once.
 */
package app.playback2

import app.navigation2.ReleaseNavigationState
import app.playback.progress.PlaybackStateDispatcher
import kotlinx.coroutines.flow.combine

class PlaybackProgressSource(
  private val playbackStateDispatcher: PlaybackStateDispatcher,
  private val preferences: ReleaseNavigationState,
) {

  fun createProgressFlow(): ProgressMapFlow =
    combine(
      playbackStateDispatcher.progressState(),
      preferences.createNavigationState(),
    ) { progress, id -> progress to id }
      .let(::ProgressFlowSource)
      .let { ProgressMapFlow(it) }
}
