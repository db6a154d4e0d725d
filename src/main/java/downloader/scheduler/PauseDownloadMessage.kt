/*
 * Supplies the fixed log message logged when a download is paused.
 */
package downloader.scheduler

internal object PauseDownloadMessage : () -> Any {
    override operator fun invoke() = "Pausing download"
}
