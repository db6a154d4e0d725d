/*
 * Formats the remote content length; a null length prints as "null".
 */
package app.download4

internal class ContentLengthLog(private val contentLength: Long?) : (() -> Any) {
    override fun invoke() = "Remote content length: $contentLength"
}
