/*
 * Wraps a single PlaybackController in a read-only property.
 */
package app.playback2

import app.playback.progress.PlaybackController

class PlaybackControllerHolder(val playbackController: PlaybackController)
