package no.rensavo.data.playback

/**
 * Log message for stopping the foreground service.
 */
object StopForegroundMessage : () -> Any {
    /**
     * Returns the log text as Any, matching the other log message objects.
     */
    override fun invoke(): Any = "Stopping foreground service"
}
