/*
 * Formats the byte offset from which a download is requested to start.
 */
package app.download4

internal class StartRequestLog(private val offset: Long) : (() -> Any) {
    override fun invoke() = "Download start requested from $offset bytes"
}
