/*
 * A log message for pausing; it prints null when no current item passes the handler's filter.
 */
package app.playback5

class PausePlaybackLog(private val handler: ExoPlayerPlaybackHandler) : Function0<Any> {
    override fun invoke(): Any {
        val item = handler.getCurrentItem()
        val hash = item?.let { ExoPlayerPlaybackHandler.itemIdOf(handler, it) }
        return "Pausing playback $hash"
    }
}
