/*
 * Formats the log message that marks the start of a download for a URL.
 */
package app.download4

internal class InitiationLog(private val url: String) : (() -> Any) {
    override fun invoke() = "File download initiation: $url"
}
