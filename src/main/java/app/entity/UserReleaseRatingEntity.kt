/*
 * Pairs a user id with a rating id; referenceId defaults to 0.
 */
package app.entity

data class UserReleaseRatingEntity(
    @JvmField val referenceId: Long = 0,
    @JvmField val ratingId: String,
    @JvmField val userId: String,
)
