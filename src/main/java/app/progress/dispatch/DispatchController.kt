/*
 * Holds the playback-state store and the dispatch scheduler, and on each enqueue call builds a
 * ProgressEnqueueCoroutine that saves the progress through the store and then schedules a
 * dispatch.
 */
package app.progress.dispatch

import app.model.Progress
import app.playback2.PlaybackStateUseCase
import app.progresssync2.ProgressSyncScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

internal class DispatchController(
    val store: PlaybackStateUseCase,
    val queue: ProgressSyncScheduler,
) {
    /**
     * Backed by its own single-thread executor, made once per controller; enqueue only passes this
     * scope as the first argument of a log call, and the work runs in the caller's coroutine.
     */
    val scope: CoroutineScope =
        CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /** Stores the user's progress for sending and schedules the dispatch worker. */
    suspend fun enqueue(progress: Progress, userId: String) = ProgressEnqueueCoroutine(this, progress, userId).enqueue(scope)
}
