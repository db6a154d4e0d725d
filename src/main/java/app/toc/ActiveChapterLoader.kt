package app.toc

import app.catalog.ActivePlaybackProgress
import app.catalog.Chapter
import app.catalog.PlaybackItemType

class ActiveChapterLoader(private val publicationId: String) {

    /**
     * Null without progress or item, for release previews, or when the item id differs from
     * publicationId.
     */
    operator fun invoke(state: ActivePlaybackProgress?, chapters: List<Chapter>): Chapter? {
        val progress = state ?: return null
        if (progress.item == null ||
            progress.item.format == PlaybackItemType.RELEASE_PREVIEW ||
            progress.item.itemId != publicationId
        ) return null

        // Picks the last chapter in list order starting at or before the position. With offsets 0,
        // 100 and 250, position 120 gives the chapter at 100.
        return chapters.findLast { chapter ->
            chapter.offset <= progress.absolutePosition
        }
    }
}
