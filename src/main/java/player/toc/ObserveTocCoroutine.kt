/*
 * Feeds this release's chapter list, observed through the favorite toggler's repository, into
 * uiState.chapters. distinctUntilChanged compares lists with equals, so a re-emitted list whose
 * chapters all equal the previous ones is skipped.
 */
package player.toc

import app.catalog.Chapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class ObserveTocCoroutine(
    private val viewModel: ReleaseTocViewModel,
) {

    internal suspend fun execute() {
        viewModel.favoriteToggler.repository.observeChapters(viewModel.releaseId)
            .distinctUntilChanged()
            .collect(TocCollector(viewModel))
    }

    internal class TocCollector(
        private val viewModel: ReleaseTocViewModel,
    ) : FlowCollector<List<Chapter>> {
        override suspend fun emit(value: List<Chapter>) {
            viewModel.uiState.update { it.copy(chapters = value) }
        }
    }
}
