/*
 * Keeps the active chapter in uiState in step with playback by combining the dispatcher's active
 * track with this release's stored chapters. ActiveChapterLoader turns each pair into a chapter or
 * null, repeated results are dropped, and each remaining value is copied into uiState.
 */
package player.toc

import app.catalog.Chapter
import app.toc.ActiveChapterLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class ObserveActiveChapterCoroutine(
    private val viewModel: ReleaseTocViewModel,
) {

    internal suspend fun execute() {
        // combine emits nothing until both the active-track flow and the chapter flow have
        // produced a value, and after that it re-evaluates whenever either one changes.
        with(viewModel.downloader) {
            val releaseId = viewModel.releaseId
            // Resolves the playing position against this release's chapters; while another
            // release (or a preview) plays, none of these chapters is active.
            combine(
                playbackStateDispatcher.activeTrack,
                playbackStore.observeChapters(releaseId),
            ) { progress, chapters ->
                ActiveChapterLoader(releaseId)(progress, chapters)
            }
                .distinctUntilChanged()
                .collect(ActiveChapterCollector(viewModel))
        }
    }

    internal class ActiveChapterCollector(
        private val viewModel: ReleaseTocViewModel,
    ) : FlowCollector<Chapter?> {
        override suspend fun emit(
            value: Chapter?,
        ) {
            viewModel.uiState.update { it.copy(activeChapter = value) }
        }
    }
}
