package pipeline

import app.model.Progress
import app.progress.player.sendProgressCoroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A progress on its way to the receivers, with the user (pipe) it belongs to. */
data class PipedProgress(val progress: Progress, val userId: String)

/**
 * The player broker's pipe: the latest progress of each user is kept for a moment and then sent on
 * [channel] (sendProgressCoroutine), so a burst of positions goes out as one.
 */
class PipeState(context: CoroutineContext) {
    val mutex = Mutex()
    val map = LinkedHashMap<String, PipedProgress>()
    val channel = Channel<PipedProgress>(Channel.UNLIMITED)
    private val scope = CoroutineScope(context)

    suspend fun send(progress: Progress, pipe: String) {
        val idle = mutex.withLock {
            val idle = map.isEmpty()
            map[pipe] = PipedProgress(progress, pipe)
            idle
        }
        if (idle) scope.launch { sendProgressCoroutine(this@PipeState) }
    }
}
