package app.viewmodel

import app.action.ActionQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs [block] on the main thread and returns its result. */
suspend fun <T> withMainContext(block: suspend () -> T): T = withContext(Dispatchers.Main) { block() }

/**
 * Runs [block] as a child job kept in [holder] (cancelling the one held before), so another part can
 * cancel it; returns when it ends.
 */
suspend fun runInPrivateProperty(holder: ActionQueue, block: suspend () -> Unit) = coroutineScope {
    val job = launch { block() }
    holder.getAndSet(job)?.cancel()
    job.join()
}
