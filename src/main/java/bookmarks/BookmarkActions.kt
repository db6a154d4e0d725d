package bookmarks

import androidx.core.os.bundleOf
import app.function.ScreenNavigator
import app.navigation3.FragmentCallback
import app.screen.RouteDestination

/** The release page's bookmark action: opens the release's bookmarks screen ([BookmarksFragment]). */
class BookmarkActions(private val router: ScreenNavigator) {
    fun openBookmarks(releaseId: String, releaseTitle: String?) = router.navigate(bookmarksDestination(releaseId, releaseTitle))
}

/** A release's bookmarks: its view model reads "release_id", the toolbar shows "release_title". */
fun bookmarksDestination(releaseId: String, releaseTitle: String?): RouteDestination =
    RouteDestination(
        tag = "bookmarks($releaseId)",
        screen = FragmentCallback<BookmarksFragment> { _ ->
            BookmarksFragment().apply { arguments = bundleOf("release_id" to releaseId, "release_title" to releaseTitle) }
        },
    )
