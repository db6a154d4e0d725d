package app.progress.player

import app.dispatch.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import pipeline.PipedProgress

/** Hands each progress leaving the pipe to every receiver of the emitter. */
internal class ProgressLambda(private val emitter: PlayerProgressEmitter) : (PipedProgress) -> Unit {
    override fun invoke(piped: PipedProgress) {
        for (receiver in emitter.receivers.get()) receiver.onProgress(piped.progress, piped.userId)
    }
}

/** Drains the pipe; a failing delivery is logged and the next one goes on. */
internal class ProgressCollector(private val deliver: (PipedProgress) -> Unit) : FlowCollector<PipedProgress> {
    override suspend fun emit(value: PipedProgress) {
        try {
            deliver(value)
        } catch (t: Throwable) {
            LogHelper.error(this, t, UnhandledUpdateMessage)
        }
    }
}
