/*
 * Supplies the fixed message that bookmark playback is unavailable for release preview.
 */
package app.playback

class BookmarkUnavailableMessage : () -> String {
    override fun invoke(): String = "Bookmark playback is not available for release preview"
}
