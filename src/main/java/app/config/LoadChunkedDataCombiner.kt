/*
 * Flattens an array of lists into one list, keeping array order and then element order, and emits
 * it once to the collector.
 */
package app.config

import kotlinx.coroutines.flow.FlowCollector

private class LoadChunkedDataCombiner<T>(
    private val collector: FlowCollector<List<T>>,
    private val arraysList: Array<List<T>>
) {

    suspend fun combine() {
        val listOfReaderUserHighlightsDto =
            arraysList.asList().flatten()

        collector.emit(listOfReaderUserHighlightsDto)
    }
}
