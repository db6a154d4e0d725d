/*
 * Turns an upstream failure into a logged error against the collector, then emits an empty list so
 * downstream collectors still receive a value.
 */
package app.flow3

import app.dispatch.LogHelper
import kotlinx.coroutines.flow.FlowCollector

class EmitEmptyListOnCatch {
    object UpstreamInterruptedMessage : () -> String {
        override operator fun invoke() = "Upstream flow was interrupted. Emitting empty list downstream."
    }

    suspend operator fun invoke(collector: FlowCollector<List<Any>>, cause: Throwable) {
        LogHelper.errorWithThrowable(
            collector,
            cause,
            message = UpstreamInterruptedMessage
        )
        collector.emit(emptyList())
    }
}
