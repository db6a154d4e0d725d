/*
 * Holds a PlaybackController and exposes it as a public property.
 */
package app.playback2

import app.playback.progress.PlaybackController

internal class PlaybackControllerHandle(
  val playbackController: PlaybackController,
)
