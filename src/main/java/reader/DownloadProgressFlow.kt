/*
 * Turns an upstream flow of id-to-progress maps into a flow of the single progress value for the
 * view model's release id. Collecting it collects upstream through an adapter collector that looks
 * up each emitted map.
 */
package reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadProgressFlow(
    private val upstream: Flow<Map<String, Int>>,
    private val viewModel: ReaderViewModel
) : Flow<Int> {

    class Collector(
        private val downstream: FlowCollector<Int>,
        private val viewModel: ReaderViewModel
    ) : FlowCollector<Map<String, Int>> {
        override suspend fun emit(value: Map<String, Int>) {
            // A missing key yields 0, so each upstream map gives one downstream value; for
            // example, {"a": 40} with releaseId "b" emits 0.
            val progress = value[viewModel.releaseId] ?: 0
            return downstream.emit(progress)
        }
    }

    override suspend fun collect(collector: FlowCollector<Int>) {
        return upstream.collect(Collector(collector, viewModel))
    }
}
