package reader.usecase

import app.catalog.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * The load states of one release from the reader state's publication flow
 * (ReaderStateFlows.publicationState): the state while its item is [releaseId], else null.
 */
class TocErrorsUseCase(flow: Flow<*>, private val releaseId: String) : Flow<LoadState?> {

    private val states = flow.map { value ->
        (value as? LoadState)?.takeIf { it.tag?.releaseId == releaseId }
    }

    override suspend fun collect(collector: FlowCollector<LoadState?>) = states.collect(collector)
}
