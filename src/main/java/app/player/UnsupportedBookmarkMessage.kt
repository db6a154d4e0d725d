/*
 * Function object returning the bookmark error text used for unsupported playback items.
 */
package app.player

object UnsupportedBookmarkMessage : () -> String {
    override fun invoke() = "Unable to create bookmark: non supported playback item"
}
