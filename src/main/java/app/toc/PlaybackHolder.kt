package app.toc

import app.chapters.ClientCallbacks
import app.playback.progress.PlaybackStateDispatcher
import app.playback2.PlaybackProgressSource

/**
 * Groups the playback callbacks, progress source and state dispatcher.
 */
class PlaybackHolder(
    val playbackStore: ClientCallbacks,
    val positionStore: PlaybackProgressSource,
    val playbackStateDispatcher: PlaybackStateDispatcher,
)
