/*
 * Starts playback from a chapter by fetching its release at the chapter's offset.
 */
package player.toc

import app.catalog.Chapter

class PlayFromChapterCoroutine(
    private val viewModel: ReleaseTocViewModel,
    private val chapter: Chapter,
) {

    internal suspend fun execute() {
        viewModel.fetchRelease(chapter.releaseId, chapter.offset)
    }
}
