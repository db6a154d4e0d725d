/*
 * Builds a log message for cancelling the download with the given id.
 */
package downloader.scheduler

internal class CancelDownloadMessage(private val downloadId: String) : () -> Any {
    override fun invoke() = "Cancelling download $downloadId"
}
