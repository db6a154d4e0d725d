/*
 * Holds one untyped target and uses it in two ways. As a Task completion listener it treats the
 * target as a coroutine continuation and resumes it with the task's result, error or cancellation.
 * logEvent treats the target as an M1_2 and sends an event to one of several loggers taken from
 * its i() result. Each instance must be built with a target that fits the method it will serve.
 */
package app.playback2

import R5.B2_2
import R5.M1_2
import com.google.android.gms.internal.measurement.g6_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import playback.ReleasePreviewResubmissionDispatcher

class ReleasePreviewResubmitter : OnCompleteListener<Any?> {
    val target: Any?
    constructor(target: Any?) { this.target = target }
    constructor(releasePreviewResubmissionDispatcher: ReleasePreviewResubmissionDispatcher) { this.target = releasePreviewResubmissionDispatcher }

    fun logEvent(event: g6_2, releaseId: String, list: List<Any?>, flagA: Boolean, flagB: Boolean) {
        val service: B2_2 = target as M1_2
        // For g and h events, flagA decides first; without it, a false flagB picks the second
        // choice and a true flagB the third.
        val logger = when (event) {
            g6_2.f -> service.i().m
            g6_2.g -> if (flagA) service.i().g else if (!flagB) service.i().h else service.i().f
            g6_2.h -> if (flagA) service.i().j else if (!flagB) service.i().k else service.i().i
            g6_2.i -> service.i().n
            else -> service.i().l
        }
        // Lists of one to three items go to the matching overload; any other size, including
        // empty, passes only releaseId and drops the items.
        when (list.size) {
            1 -> logger.a(list[0], releaseId)
            2 -> logger.c(releaseId, list[0], list[1])
            3 -> logger.d(releaseId, list[0], list[1], list[2])
            else -> logger.b(releaseId)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<Any?>
        val error = task.exception
        // The error is checked before cancellation, so a failed task resumes with a failure even
        // if it was also canceled.
        if (error != null) continuation.resumeWith(Result.failure(error))
        else {
            if (task.isCanceled) {
                // Returning right after cancel keeps the continuation from being resumed a second
                // time.
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(task.result))
        }
    }
}
