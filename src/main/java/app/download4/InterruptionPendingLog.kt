/*
 * Formats a log message reporting that an interruption is pending for a URL.
 */
package app.download4

internal class InterruptionPendingLog(private val url: String) : (() -> Any) {
    override fun invoke() = "Item download interruption pending: $url"
}
