package app.reader.toc

import app.catalog.LoadState
import app.reader3.ReaderStateFlows
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import reader.usecase.TocErrorsUseCase
import reader2.TableOfContentsLoadError

internal class ObserveTocErrorsCoroutine(viewModel: ReaderContentViewModel) {

    private val viewModel = viewModel

    suspend fun run() {
        // The cast throws ClassCastException if the holder's value is not a ReaderStateFlows.
        TocErrorsUseCase(
            flow = (viewModel.tocRepository.value as ReaderStateFlows).publicationState,
            releaseId = viewModel.releaseId
        )
            // Only failed load states that carry a table of contents error are handled
            .map { loadState -> (loadState as? LoadState.Error)?.error as? TableOfContentsLoadError }
            .filterNotNull()
            .collect(TocErrorCollector(viewModel = viewModel))
    }

    /**
     * Receives only table of contents load errors; other states are filtered out upstream.
     */
    private class TocErrorCollector(viewModel: ReaderContentViewModel) : FlowCollector<TableOfContentsLoadError> {

        private val viewModel = viewModel

        override suspend fun emit(value: TableOfContentsLoadError) {
            // errorState is cleared before the error is handled. postValue is used because this
            // runs on Dispatchers.IO, where setValue is not allowed.
            viewModel.errorState.postValue(false)
            viewModel.handleError(value)
        }
    }
}
