package app.flow3

import app.action.ActionQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

inline fun CoroutineScope.cancelAndLaunch(
    job: ActionQueue,
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> Unit,
) {
    // Any previously stored job is cancelled before the new one is launched and stored in its
    // place.
    job.get()?.cancel()
    // The block runs with the launched coroutine's scope as its receiver.
    @Suppress("RedundantInnerScope")
    val newJob = launch(context, block = { block() })
    job.set(newJob)
}
