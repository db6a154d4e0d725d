/*
 * A log message showing the handler's defaultSpeed at the moment it is invoked.
 */
package app.playback5

class PlayerSpeedLog(private val handler: ExoPlayerPlaybackHandler) : Function0<Any> {
    override fun invoke() = "Default player speed: ${handler.defaultSpeed}"
}
