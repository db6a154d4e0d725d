/*
 * Pushes a new bookmark list into the full-screen player's adapters and switches the player to its
 * bookmarks section. An empty list clears both header flags and inserts a placeholder adapter at
 * index 3 of the concat adapter, while a non-empty list removes that placeholder.
 */
package app.player

import bookmarks.Bookmark
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class BookmarksUpdateHandler(private val receiver: FullScreenPlayerFragment) :
    Function1<List<Bookmark>, Unit> {
    override fun invoke(bookmarks: List<Bookmark>) {
        receiver.bookmarksAdapter.submitList(bookmarks)

        receiver.playerAdapter2.apply {
            setBookmarks(bookmarks)
            showSection(PlayerController.Section.BOOKMARKS)
        }

        receiver.bookmarksHeaderAdapter.apply {
            isLoved = bookmarks.isNotEmpty()
            if (bookmarks.isEmpty()) {
                isSelected = false
            }
            // Only the header's single row is refreshed, so the flag changes become visible.
            notifyItemRangeChanged(0, 1, null)
        }

        if (bookmarks.isEmpty()) {
            receiver.concatAdapter.addAdapter(3, receiver.bookmarksPlaceholderAdapter)
        } else {
            receiver.concatAdapter.removeAdapter(receiver.bookmarksPlaceholderAdapter)
        }

    }
}
