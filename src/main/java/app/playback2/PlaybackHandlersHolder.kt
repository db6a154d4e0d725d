/*
 * Stores either a PlaybackStateDispatcher or ActionHandlers in one untyped property, depending on
 * which constructor is called.
 */
package app.playback2

import app.handlers.ActionHandlers
import app.playback.progress.PlaybackStateDispatcher

class PlaybackHandlersHolder {
    @Suppress("unused")
    val holder: Any
    constructor(playbackStateDispatcher: PlaybackStateDispatcher) { this.holder = playbackStateDispatcher }
    constructor(handlers: ActionHandlers) { this.holder = handlers }
}
