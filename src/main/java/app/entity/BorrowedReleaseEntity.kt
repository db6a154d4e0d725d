package app.entity

/**
 * referenceId defaults to 0 and isBorrowed to true when not given.
 */
data class BorrowedReleaseEntity(
        val referenceId: Long = 0,
        val releaseId: String,
        val userId: String,
        val isBorrowed: Boolean = true
)
