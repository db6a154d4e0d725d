/*
 * Keeps a PlaybackController in a private property and defines no members.
 */
package app.playback2

import app.playback.progress.PlaybackController

class PlaybackControllerWrapper(
  private val playbackController: PlaybackController,
)
