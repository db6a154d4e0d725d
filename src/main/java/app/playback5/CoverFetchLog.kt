/*
 * Builds a log message naming the item whose cover is being fetched, using the handler's item id.
 */
package app.playback5

import player.PlayerEngineItem

class CoverFetchLog(
    private val handler: ExoPlayerPlaybackHandler,
    private val item: PlayerEngineItem
) : Function0<Any> {
    override fun invoke(): Any {
        val id = ExoPlayerPlaybackHandler.itemIdOf(handler, item)
        return "Fetching cover for item: $id"
    }
}
