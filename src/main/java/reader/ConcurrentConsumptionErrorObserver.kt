/*
 * Forwards every concurrent-consumption violation status from the view model's error source into
 * its concurrentError channel. run suspends while the source flow keeps emitting.
 */
package reader

import kotlinx.coroutines.flow.FlowCollector
import app.event.ActorEventChannel
import app.catalog.ConcurrentConsumptionViolationStatus

class ConcurrentConsumptionErrorObserver(
    private val viewModel: ReaderViewModel
) {

    suspend fun run() {
        val source = viewModel.errorSource.observeViolationStatus()
        source.collect(LiveDataEmitter(viewModel.concurrentError))
    }

    private class LiveDataEmitter(
        private val target: ActorEventChannel<ConcurrentConsumptionViolationStatus>
    ) : FlowCollector<ConcurrentConsumptionViolationStatus> {

        /**
         * Each status is reposted unchanged; nothing is filtered or deduplicated.
         */
        override suspend fun emit(value: ConcurrentConsumptionViolationStatus) {
            target.postValue(value)
        }
    }
}
