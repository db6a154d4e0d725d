/*
 * Function object returning the bookmark error text used when progress information is absent.
 */
package app.player

object NoProgressBookmarkMessage : () -> String {
    override fun invoke() = "Unable to create bookmark: no progress information"
}
