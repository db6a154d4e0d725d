/*
 * Formats a download error message naming the given URL.
 */
package app.download4

internal class DownloadErrorLog(private val url: String) : (() -> Any) {
    override fun invoke() = "Download error for item $url"
}
