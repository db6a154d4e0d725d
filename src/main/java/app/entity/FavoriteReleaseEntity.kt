package app.entity

/**
 * referenceId defaults to 0, and data class equality compares it too.
 */
data class FavoriteReleaseEntity(
    val referenceId: Long = 0,
    val releaseId: String,
    val userId: String,
)
