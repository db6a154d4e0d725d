package app.entity

/**
 * Equality includes referenceId, so identical group/user pairs can still differ.
 */
data class UserReleaseGroupEntity(
    val referenceId: Long = 0,
    val releaseGroupId: String,
    val userId: String,
)
