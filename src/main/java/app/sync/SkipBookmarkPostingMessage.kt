/*
 * Builds a log line for skipping the posting of a missing bookmark.
 */
package app.sync

class SkipBookmarkPostingMessage(
    private val bookmarkId: String
) : () -> Any {
    override fun invoke(): Any = "Skipping bookmark posting. Bookmark $bookmarkId is missing"
}
