/*
 * Keeps a PlaybackStateDispatcher in a private property and defines no members.
 */
package app.playback2

import app.playback.progress.PlaybackStateDispatcher

class PlaybackStateHolder(
  private val playbackStateDispatcher: PlaybackStateDispatcher,
)
