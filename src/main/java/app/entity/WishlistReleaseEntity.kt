package app.entity

/**
 * referenceId defaults to 0; equality still compares it with both ids.
 */
data class WishlistReleaseEntity(
    val referenceId: Long = 0,
    val releaseId: String,
    val userId: String,
)
