/*
 * Builds a deferred log-message lambda naming the release group being patched.
 */
package app.reader.lifecycle

class BookshelfPatchMessage {
    companion object {
        operator fun invoke(releaseGroupId: String): () -> String = { "Patching bookshelf, releaseGroupId: $releaseGroupId" }
    }
}
