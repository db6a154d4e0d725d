/*
 * Log message for a rewind action, built only when logged.
 */
package app.playback

internal object RewindLog : () -> String {
    override fun invoke(): String = "Performing rewind"
}
