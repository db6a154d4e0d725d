/*
 * Builds a log message for scheduling the download with the given id.
 */
package downloader.scheduler

internal class ScheduleDownloadMessage(private val downloadId: String) : () -> Any {
    override fun invoke() = "Scheduling download $downloadId"
}
