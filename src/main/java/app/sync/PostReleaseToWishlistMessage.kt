/*
 * Builds a log line naming the release id posted to the wishlist.
 */
package app.sync

class PostReleaseToWishlistMessage(
    private val releaseId: String
) : () -> Any {
    override fun invoke(): Any = "Posting release to wishlist, releaseId: $releaseId"
}
