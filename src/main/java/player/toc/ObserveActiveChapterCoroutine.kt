package player.toc

import app.catalog.Chapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.update

class ObserveActiveChapterCoroutine(
    private val viewModel: ReleaseTocViewModel,
) {

    internal suspend fun execute() {
        with(viewModel.downloader) {
            // The release id and chapter index pair is deduplicated before chapters are joined, so
            // position ticks within one chapter do not re-resolve it.
            val releaseId = viewModel.releaseId
            // Resolves the playing position against this release's chapters.
            combine(
                positionStore.observePosition(),
                playbackStateDispatcher.playbackState(),
            ) { playback, status ->
                status.releaseId to playback.chapterIndex
            }.distinctUntilChangedBy { playback -> playback }
                .combine(playbackStore.observeChapters(releaseId)) { (activeReleaseId, chapterIndex), chapters ->
                    if (activeReleaseId == releaseId) {
                        // A null result means the index is past the list, e.g. index 5 with 3
                        // chapters.
                        chapters.getOrNull(chapterIndex)
                    } else {
                        // Another release is playing, so none of these chapters is active.
                        null
                    }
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
