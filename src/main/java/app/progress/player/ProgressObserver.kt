package app.progress.player

import app.dispatch.LogHelper
import progress.ProgressEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

internal class ProgressObserver(val progressEmitter: PlayerProgressEmitter) : FlowCollector<ProgressEvent> {
    override suspend fun emit(value: ProgressEvent) {
        // Catches everything but cancellation, so one failing event is logged and collection keeps
        // running.
        try {
            this.progressEmitter.processItem(item = value)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            LogHelper.error(this.progressEmitter, t) { UnhandledUpdateMessage() }
        }
    }

}
