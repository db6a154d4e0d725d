/*
 * Mirrors the view model's loadingState flow into the loading flag of uiState; update copies the
 * current state, so the other fields stay as they were.
 */
package player.toc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ObserveLoadingStateCoroutine(
    private val viewModel: ReleaseTocViewModel,
) {

    internal suspend fun execute() {
        viewModel.loadingState.collect(LoadingStateCollector(viewModel))
    }

    internal class LoadingStateCollector(
        private val viewModel: ReleaseTocViewModel,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(
            value: Boolean,
        ) {
            viewModel.uiState.update { it.copy(loading = value) }
        }
    }
}
