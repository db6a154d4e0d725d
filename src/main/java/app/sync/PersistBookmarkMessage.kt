/*
 * Builds a log line naming the id of the bookmark being persisted.
 */
package app.sync

class PersistBookmarkMessage(
    private val bookmarkId: String
) : () -> Any {
    override fun invoke(): Any = "Persisting bookmark: $bookmarkId"
}
