package reader.usecase

import app.catalog.TocHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * The table of contents of one release from the reader state's TOC flow (ReaderStateFlows.loadingState):
 * the holder while it belongs to [releaseId], else null.
 */
class TocItemsUseCase(publicationState: Flow<*>, private val releaseId: String) : Flow<TocHolder?> {

    private val holders = publicationState.map { value ->
        (value as? TocHolder)?.takeIf { it.item.releaseId == releaseId }
    }

    override suspend fun collect(collector: FlowCollector<TocHolder?>) = holders.collect(collector)
}
