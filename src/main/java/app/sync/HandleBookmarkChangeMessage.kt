/*
 * Fixed log text for bookmark changes, plus the bookmark change key constant.
 */
package app.sync

object HandleBookmarkChangeMessage : () -> Any {
    override fun invoke(): Any = "Handling bookmark user change"
}

object BookmarkSyncConstants {
    const val CHANGE_KEY = "bookmark"
}
