/*
 * Log message for a fast-forward action, built only when logged.
 */
package app.playback

internal object FastForwardLog : () -> String {
    override fun invoke() = "Performing fast-forward"
}
