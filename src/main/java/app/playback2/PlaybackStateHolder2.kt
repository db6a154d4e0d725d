/*
 * Wraps a single PlaybackStateDispatcher in a read-only property.
 */
package app.playback2

import app.playback.progress.PlaybackStateDispatcher

class PlaybackStateHolder2(val playbackStateDispatcher: PlaybackStateDispatcher)
