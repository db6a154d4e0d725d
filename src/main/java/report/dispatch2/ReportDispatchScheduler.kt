/*
 * Enqueues a one-time WorkManager job that runs ReportDispatcherWorker, once at construction and
 * again whenever authGateway invokes the registered observer. The job needs a connected network
 * and retries with exponential backoff. Because it is unique work under a fixed name with KEEP,
 * repeated calls leave at most one pending job. When enabled is false, every call only logs.
 */
package report.dispatch2

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.dispatch.LogHelper
import auth.AuthGateway
import java.util.concurrent.TimeUnit
import no.rensavo.sdk.android.report.dispatcher.data.worker.ReportDispatcherWorker

/**
 * Takes care of enqueuing [ReportDispatcherWorker] tasks in this application.
 */
internal class ReportDispatchScheduler(private val context: Context, authGateway: AuthGateway, private val enabled: Boolean) {

    init {
        val observer = Observer()
        // schedule immediately if enabled
        scheduleReportDispatch()
        // schedule on each credentials update as well
        authGateway.addObserver(observer)
    }

    /**
     * Schedules the report dispatching (keeps existing requests)
     */
    fun scheduleReportDispatch() {
        // enabled is fixed at construction, so a disabled instance never enqueues, not even from
        // the observer.
        if (!enabled) {
            LogHelper.debug(this, DispatchDisabledLog)
            return
        }
        LogHelper.debug(this, ScheduleAttemptLog)
        // Backoff starts at 90 seconds and grows exponentially with each retry the worker
        // requests.
        val syncRequest =
            OneTimeWorkRequest.Builder(
                ReportDispatcherWorker::class.java
            )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 90L, TimeUnit.SECONDS)
                .build()

        // With KEEP, the new request is discarded while work under this name is still pending or
        // running.
        WorkManager.getInstance(context).enqueueUniqueWork(REPORT_SYNC_WORKER_TASK_TAG, ExistingWorkPolicy.KEEP, syncRequest)
    }

    /**
     * Listens for authentication updates and reschedules the reporting dispatching when the credentials are available
     */
    private inner class Observer: () -> Unit {
        override fun invoke() {
            LogHelper.debug(this@ReportDispatchScheduler, ScheduleOfferedLog)
            scheduleReportDispatch()
        }
    }

    private object ScheduleAttemptLog: () -> String {
        override fun invoke() = "Trying to schedule report sync dispatching worker if not scheduled yet"
    }

    private object DispatchDisabledLog: () -> String {
        override fun invoke() = "The report dispatching is disabled for now, skipping"
    }

    private companion object {
        /**
         * Unique work name. Changing it would let a second job exist alongside one already
         * enqueued under the old name.
         */
        const val REPORT_SYNC_WORKER_TASK_TAG = "report-dispatch-7ecdb382-8960-4990-8a65-039e1a5ec960"
    }
}
