/*
 * Screen state for the table of contents; the defaults mean idle, empty and normal speed.
 */
package player.toc

import app.catalog.Chapter

data class ReleaseTocUiState(
    val loading: Boolean = false,
    val chapters: List<Chapter> = emptyList(),
    val activeChapter: Chapter? = null,
    val playbackRate: Float = 1.0f
)
