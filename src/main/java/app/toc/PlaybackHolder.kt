package app.toc

import app.chapters.ChapterStore
import app.playback.progress.PlaybackStateDispatcher

/**
 * Groups the chapter store and the playback state dispatcher (whose active progress tells the
 * playing position).
 */
class PlaybackHolder(
    val playbackStore: ChapterStore,
    val playbackStateDispatcher: PlaybackStateDispatcher,
)
