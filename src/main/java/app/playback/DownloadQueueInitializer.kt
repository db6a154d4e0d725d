/*
 * Startup task that logs and then launches the download queue's initialization job in the download
 * coroutine scope, passing that same scope to the job.
 */
package app.playback

import app.blur.ApplicationStartupTask
import app.dispatch.LogHelper
import app.download.DownloadCoroutineScope
import app.download.QueueHandlerInitJob
import kotlinx.coroutines.launch
import no.rensavo.BeatApplication

internal class DownloadQueueInitializer(
    private val downloadQueueHandlerInitializer: DownloadCoroutineScope
) : ApplicationStartupTask {

    override val priority = 30000000

    override fun start(application: BeatApplication) {
        LogHelper.debug(this, DownloadRuntimeInitLog)
        // launch returns at once, so start does not wait for the job to finish.
        downloadQueueHandlerInitializer.launch(
            block = QueueHandlerInitJob(downloadQueueHandlerInitializer)
        )
    }
}
