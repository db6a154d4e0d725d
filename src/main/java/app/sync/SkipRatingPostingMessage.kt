/*
 * Builds a log line for skipping the posting of a missing rating.
 */
package app.sync

class SkipRatingPostingMessage(
    private val ratingId: String
) : () -> Any {
    override fun invoke(): Any = "Skipping rating posting. Rating $ratingId is missing"
}
