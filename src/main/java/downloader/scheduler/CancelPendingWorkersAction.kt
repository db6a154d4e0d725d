/*
 * Cancels every download worker waiting under the scheduler's unique work name, then terminates
 * the scheduler's queue handler. It looks up workers with the name and pending states from
 * DownloadScheduler, so both sides pick out the same jobs.
 */
package downloader.scheduler

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope

internal class CancelPendingWorkersAction(private val scheduler: DownloadScheduler) {
    private object TerminateQueueMessage : () -> Any {
        override fun invoke() = "Trying to terminate active download queue handling"
    }

    private class CancelWorkerMessage(private val info: WorkInfo) : () -> Any {
        override fun invoke() = "Cancelling worker: ${info.id} (${info.state})"
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        // The get() call blocks the calling thread until WorkManager returns the list.
        val workerInfo = WorkManager
            .getInstance(scheduler.context)
            .getWorkInfosForUniqueWork(DownloadScheduler.WORKER_NAME)
            .get()

        // Only BLOCKED or ENQUEUED workers are cancelled. A RUNNING worker is not cancelled here,
        // so it is left to the queue handler's termination.
        workerInfo
            ?.filter { info -> info.state in DownloadScheduler.activeStates }
            ?.forEach { info ->
                LogHelper.verbose(scope, CancelWorkerMessage(info))
                WorkManager.getInstance(scheduler.context).cancelWorkById(info.id)
            }

        LogHelper.debug(scope, TerminateQueueMessage)
        // Runs after the cancellations, so no pending worker is left to start once the queue
        // stops.
        scheduler.queueHandler.terminate()
    }
}
