package app.entity

/**
 * Links a ratingId to a user; referenceId defaults to 0.
 */
data class UserReleaseRatingEntity(
    val referenceId: Long = 0,
    val ratingId: String,
    val userId: String,
)
