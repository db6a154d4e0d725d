/*
 * Sends pending progress records as a WorkManager coroutine worker. At construction it builds a
 * ProgressDispatcher from the DAO and the configured client of TraceProvider.traceSink. When that
 * sink is unset, it leaves the dispatcher null and logs a warning. doWork reports success without
 * work when there is no dispatcher, asks for a retry while dispatch reports RETRY and attempts
 * remain, and maps any thrown error to failure.
 */
package no.rensavo.sdk.android.progresssync.dispatcher.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.dispatch.LogHelper
import app.dispatch.TraceProvider
import app.progress.dispatch.outcome.DispatchOutcome
import app.progress.dispatch.ProgressDispatcher

class ProgressSyncDispatchWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @JvmField
    internal var dispatchUseCase: ProgressDispatcher? = null

    init {
        val module = TraceProvider.traceSink
        if (module != null) {
            dispatchUseCase = ProgressDispatcher(module.dao(), module.config.value.client)
        } else LogHelper.warn(this, NotInitializedMessage)
    }

    private object NotInitializedMessage : Function0<String> {
        override fun invoke(): String = "Progress sync dispatcher module is not yet initialized"
    }

    override suspend fun doWork(): Result {
        try {
            LogHelper.info(this, StartingMessage)
            if (runAttemptCount > 0) LogHelper.info(this) { "Worker retry attempt $runAttemptCount" }

            // Copied to a local so the null check can smart-cast, which a mutable field does not
            // allow.
            val useCase = dispatchUseCase
            if (useCase == null) {
                LogHelper.warn(this, SkippedMessage)
                return Result.success()
            }

            val result = useCase.dispatchPendingProgresses()
            return when (result) {
                DispatchOutcome.COMPLETE -> Result.success()

                DispatchOutcome.RETRY -> {
                    // Retries while runAttemptCount is 0 through 4. At 5, which is the sixth run,
                    // the worker stops asking for retries and reports success, so the work ends.
                    if (runAttemptCount < 5) Result.retry()
                    else {
                        LogHelper.info(this, RetryLimitMessage)
                        Result.success()
                    }
                }
            }
        } catch (throwable: Throwable) {
            LogHelper.error(this, throwable, ErrorMessage)
            return Result.failure()
        }
    }

    private object StartingMessage : Function0<String> {
        override fun invoke(): String = "Starting progress sync dispatch worker"
    }

    private object RetryLimitMessage : Function0<String> {
        override fun invoke(): String = "Retry attempts limit exceeded, stopping retries"
    }

    private object ErrorMessage : Function0<String> {
        override fun invoke(): String = "Progress sync worker dispatch error occurred"
    }

    private object SkippedMessage : Function0<String> {
        override fun invoke(): String = "Skipping worker execution due to uninitialized component"
    }

}
