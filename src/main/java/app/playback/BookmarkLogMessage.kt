/*
 * Builds a message string only when invoked, choosing its text by kind: 0 describes a
 * playback-from-bookmark request with a title and bookmark id, and any other kind reports a
 * progress dispatch whose resource is unavailable for a player item.
 */
package app.playback

import app.catalog.Bookmark
import app.model.Progress
import player.PlayerEngineItem

internal class BookmarkLogMessage(
    private val kind: Int,
    private val bookmark: Any,
    private val request: Any,
) : () -> String {
    override fun invoke(): String {
        // kind decides how the two untyped fields are cast, so a mismatched pair, such as kind 0
        // with a Progress in bookmark, throws ClassCastException when the message is built.
        return when (kind) {
            0 -> {
                val title = (bookmark as String)
                val id = (request as Bookmark).id
                "Playback from bookmark requested: $title ($id)"
            }
            else -> {
                "Unable to process progress dispatch: resource at position ${(bookmark as Progress).stopPosition} is not available for item ${(request as PlayerEngineItem)}"
            }
        }
    }
}
