/*
 * Produces a log message with the URI of a resource read through a plain local source.
 */
package app.playback5

import player.PlayerEngineResource

class LocalSourceLog(private val source: PlayerEngineResource) : Function0<Any> {
    override fun invoke() = "Creating local data source for: ${source.uri}"
}
