/*
 * Per-row click listener that passes its bound chapter to the adapter's onChapterClick and ignores
 * the clicked view.
 */
package player.toc

import android.view.View
import app.catalog.Chapter

class TocItemClickAction(
    private val adapter: ReleaseTocAdapter,
    private val chapter: Chapter) : (View) -> Unit {

    override operator fun invoke(view: View) {
        adapter.onChapterClick(chapter)
    }
}
