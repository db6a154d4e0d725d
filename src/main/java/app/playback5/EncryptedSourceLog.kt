/*
 * Produces a log message with the URI of a resource read through an encrypted local source.
 */
package app.playback5

import player.PlayerEngineResource

class EncryptedSourceLog(private val source: PlayerEngineResource) : Function0<Any> {
    override fun invoke() = "Creating local encrypted data source for: ${source.uri}"
}
