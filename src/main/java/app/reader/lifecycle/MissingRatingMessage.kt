/*
 * Builds a deferred log message naming the rating whose posting is skipped.
 */
package app.reader.lifecycle

class MissingRatingMessage {
    companion object {
        operator fun invoke(rating: String): () -> String = { "Skipping rating posting. Rating $rating is missing" }
    }
}
