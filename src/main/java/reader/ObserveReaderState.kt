/*
 * Feeds the reader's publication load states into the view model. invoke casts the current
 * readerStates value to ReaderStateFlows, which throws ClassCastException if the value is any
 * other type. It then collects publicationState through a UrlHelper.Collector that is built from a
 * ReaderStateEmitter and the release id.
 */
package reader

import app.catalog.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import reader.usecase.UrlHelper
import app.reader3.ReaderStateFlows

class ObserveReaderState(
    private val viewModel: ReaderViewModel
) {
    suspend operator fun CoroutineScope.invoke() {
        val releaseId = viewModel.releaseId
        (viewModel.readerStates.value as ReaderStateFlows).publicationState.collect(
            UrlHelper.Collector(ReaderStateEmitter(viewModel), releaseId)
        )
    }

    class ReaderStateEmitter(
        private val viewModel: ReaderViewModel
    ) : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
            // The loading flag is cleared for every state first, so only Loading leaves it true.
            // Error passes its error to the view model, EndReached reloads the state, and any
            // other state does nothing more.
            viewModel.contentLoading.postValue(false)
            when (value) {
                is LoadState.Loading -> {
                    viewModel.contentLoading.postValue(true)
                }
                is LoadState.Error -> {
                    viewModel.handleError(value.error)
                }
                is LoadState.EndReached -> {
                    viewModel.reloadState()
                }
                else -> {}
            }
        }
    }
}
