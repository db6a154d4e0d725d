/*
 * Keeps one WorkManager job that runs FileDownloadWorker, using a network constraint and linear
 * backoff taken from the scheduler's mutable settings. scheduleWorker launches
 * ScheduleWorkerAction on a single-thread scope, so scheduling passes run one after another. Each
 * pass checks the existing work under the shared unique name: a pending worker is kept, and a
 * running one gets a follow-up appended. CancelPendingWorkersAction relies on the same name and
 * activeStates.
 */
package downloader.scheduler

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.NetworkType as WorkNetworkType
import app.dispatch.LogHelper
import app.download2.NetworkType
import queuehandler.DownloadQueueHandler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import no.rensavo.sdk.android.downloader.queuehandler.data.worker.FileDownloadWorker

internal class DownloadScheduler(
    val context: Context,
    val queueHandler: DownloadQueueHandler,
    defaultRequiredNetworkType: NetworkType
) {
    companion object {
        /**
         * Every lookup, enqueue and cancel in these files uses this unique work name.
         */
        const val WORKER_NAME = "download-db61ca27-c2ba-44a9-964e-490695d5a0c6"

        /**
         * These are queued but not yet running states. They decide both whether a pass reschedules
         * and which workers get cancelled.
         */
        val activeStates = arrayOf(WorkInfo.State.BLOCKED, WorkInfo.State.ENQUEUED)
    }

    private object NetworkTypeMapper : (NetworkType) -> WorkNetworkType {
        /**
         * The when has no else branch, so adding a constant to NetworkType breaks compilation
         * until it is mapped.
         */
        override fun invoke(it: NetworkType) = when (it) {
            NetworkType.CONNECTED -> WorkNetworkType.CONNECTED
            NetworkType.METERED -> WorkNetworkType.METERED
            NetworkType.UNMETERED -> WorkNetworkType.UNMETERED
        }
    }

    private class ScheduleWorkerAction(private val scheduler: DownloadScheduler) {
        private object ScheduleCheckMessage : () -> Any {
            override fun invoke() = "Trying to schedule download worker if not scheduled yet"
        }

        private object FallbackWorkerMessage : () -> Any {
            override fun invoke() = "Scheduling fallback worker"
        }

        suspend operator fun invoke(scope: CoroutineScope) {
            val workInfos = WorkManager
                .getInstance(scheduler.context)
                .getWorkInfosForUniqueWork(DownloadScheduler.WORKER_NAME)
                .get()

            val pendingWorker = workInfos
                ?.firstOrNull { info -> info.state in DownloadScheduler.activeStates }

            // A running worker is only looked for when no worker is pending
            val runningWorker = workInfos
                ?.takeIf { pendingWorker == null }
                ?.firstOrNull { info -> info.state == WorkInfo.State.RUNNING }

            // Only a running worker leads to appending, which chains a new run after it. Otherwise
            // KEEP leaves a pending worker untouched, or enqueues fresh when none exists.
            val existingWorkPolicy = if (runningWorker != null) {
                ExistingWorkPolicy.APPEND_OR_REPLACE
                    .also { LogHelper.verbose(scope, FallbackWorkerMessage) }
            } else {
                ExistingWorkPolicy.KEEP
            }

            LogHelper.debug(scope, ScheduleCheckMessage)

            // The request is rebuilt on each pass from the current settings. Under KEEP, a pending
            // worker keeps the constraints it was created with.
            val workRequest = OneTimeWorkRequestBuilder<FileDownloadWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(scheduler.networkTypeMapper(scheduler.requiredNetworkType))
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    scheduler.retryDelay.toLong(),
                    TimeUnit.SECONDS
                )
                .build()

            WorkManager
                .getInstance(scheduler.context)
                .enqueueUniqueWork(
                    DownloadScheduler.WORKER_NAME,
                    existingWorkPolicy,
                    workRequest
                )
        }
    }

    /**
     * Given in seconds and read only when a request is built.
     */
    var retryDelay = 15

    var requiredNetworkType = defaultRequiredNetworkType

    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * A single thread makes one pass finish before the next starts, so two passes cannot both see
     * no worker and enqueue at the same time.
     */
    private val workerScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    private val networkTypeMapper: (NetworkType) -> WorkNetworkType = NetworkTypeMapper

    /**
     * This block runs after the property initializers above it, so the first pass sees retryDelay
     * and requiredNetworkType already set. Moving it above them would break that.
     */
    init {
        scheduleWorker()
    }

    /**
     * The call returns at once, and the blocking WorkManager lookups run on the worker thread.
     */
    fun scheduleWorker() {
        workerScope.launch {
            ScheduleWorkerAction(this@DownloadScheduler).invoke(this)
        }
    }
}
