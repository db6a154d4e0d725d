package no.rensavo.data.playback

/**
 * Log message for starting the foreground service.
 */
object StartForegroundMessage : () -> Any {
    /**
     * Returns the log text as Any, so the same lambda type carries every message.
     */
    override fun invoke(): Any = "Starting foreground service"
}
