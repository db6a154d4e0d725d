/*
 * Runs report dispatch as a WorkManager coroutine job, building a ReportDispatcher at construction
 * from the report dispatcher component's repository and completion callback. Each run logs its
 * start and any retry attempt, then maps the dispatch outcome onto a WorkManager Result. Success
 * ends the work, failure asks for a retry until the attempt limit, and a thrown exception ends it
 * as failed.
 */
package no.rensavo.sdk.android.report.dispatcher.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.dispatch.LogHelper
import common.reportDispatcherComponent
import dispatch.DispatchConfiguration
import outcome.DispatchResult
import reporting.ReportDispatcher

/**
 * WorkManager worker that dispatches reports.
 *
 * Retries a failed dispatch while the run attempt count is below 5.
 */
class ReportDispatcherWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Null when the component is missing; doWork then returns success, so WorkManager schedules no
     * retries for an uninitialized module.
     */
    var dispatcher: ReportDispatcher? = reportDispatcherComponent?.let {
        ReportDispatcher(
            reportRepository = it.repository,
            onCompletion = (it.dependencies.configuration as DispatchConfiguration).onCompletion,
        )
    } ?: run {
        LogHelper.warn(this, UninitializedMessage)
        null
    }

    override suspend fun doWork(): Result {
        return try {
            LogHelper.info(this, StartMessage)
            if (runAttemptCount > 0) {
                LogHelper.info(this) { "Worker retry attempt $runAttemptCount" }
            }

            // Copied into a local so the null check smart-casts, since the mutable property could
            // otherwise change between check and use.
            val dispatcher = dispatcher
            if (dispatcher == null) {
                LogHelper.warn(this, SkipMessage)
                return Result.success()
            }
            when (dispatcher.dispatch()) {
                DispatchResult.Success -> Result.success()
                DispatchResult.Failure -> {
                    // runAttemptCount starts at 0, so runs 0 through 4 retry, and the sixth run,
                    // with count 5, stops by returning success, giving at most six dispatch
                    // attempts.
                    if (this.runAttemptCount < 5) {
                        Result.retry()
                    } else {
                        LogHelper.info(this, RetryLimitMessage)
                        Result.success()
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable ends the work as failed, with no retry.
            LogHelper.errorWithThrowable(this, e, null, DispatchErrorMessage)
            Result.failure()
        }
    }

    private object UninitializedMessage : () -> String {
        override fun invoke(): String = "Report dispatcher module is not yet initialized"
    }
    private object SkipMessage : () -> String {
        override fun invoke(): String = "Skipping worker execution due to uninitialized component"
    }
    private object DispatchErrorMessage : () -> String {
        override fun invoke(): String = "Report worker dispatch error occurred"
    }
    private object RetryLimitMessage : () -> String {
        override fun invoke(): String = "Retry attempts limit exceeded, stopping retries"
    }
    private object StartMessage : () -> String {
        override fun invoke(): String = "Starting report dispatch worker"
    }
}
