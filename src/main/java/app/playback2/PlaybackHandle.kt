/*
 * Wraps either a PlaybackController or a ReleaseRepositoryImpl in one untyped field, so callers
 * must cast controller back.
 */
package app.playback2

import app.playback.progress.PlaybackController
import app.release.ReleaseRepositoryImpl

class PlaybackHandle {
  @JvmField
  val controller: Any

  constructor(playbackController: PlaybackController) {
    controller = playbackController
  }

  constructor(repository: ReleaseRepositoryImpl) {
    controller = repository
  }
}
