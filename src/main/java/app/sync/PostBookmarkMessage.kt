/*
 * Builds a log line naming the id of the bookmark being posted.
 */
package app.sync

class PostBookmarkMessage(
    private val bookmarkId: String
) : () -> Any {
    override fun invoke(): Any = "Posting bookmark, bookmarkId: $bookmarkId"
}
