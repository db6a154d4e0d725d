/*
 * Forwards progress and byte counts for one fixed URL to the handler's state dispatcher.
 */
package app.download4

internal class ProgressListener(private val handler: DownloadHandler, private val url: String) :
    Function3<Int, Long, Long, Unit> {
    override fun invoke(progress: Int, downloadedSize: Long, totalSize: Long) {
        handler.downloadStateDispatcher.updateProgress(url, progress, downloadedSize, totalSize)
    }
}
