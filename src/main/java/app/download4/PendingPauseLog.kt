/*
 * Formats a log message recording a pending pause for a URL.
 */
package app.download4

internal class PendingPauseLog(private val url: String) : (() -> Any) {
    override fun invoke() = "Adding pending pause for $url"
}
