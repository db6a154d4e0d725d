/*
 * Maps each reader load state to true for Loading or Loaded; null and every other state give
 * false.
 */
package app.consumption

import app.catalog.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class ReaderActivityFlow(
    private val source: Flow<LoadState?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.map { it is LoadState.Loading || it is LoadState.Loaded }.collect(collector)
    }
}
